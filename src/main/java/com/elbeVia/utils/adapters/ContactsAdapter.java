/*
 * Shows a paged list of contacts in swipeable rows, where each row's hidden buttons let the user
 * remove the contact or toggle it as a favourite. Rows show age, family and height text plus one
 * contact-type icon and label chosen from the item's received-request flags. Removal is handed to
 * the owning BaseListFragment for confirmation. The favourite button sends an add or remove
 * request through Volley, and only a positive response flips the item's flag and refreshes the
 * list. More pages come from ContactsLoaderTask, and params is saved into and read back from the
 * Bundle under the same "params" key.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.activitiesModule.ActivityGson;
import com.elbeVia.gsonModels.responses.ActivitiesMainResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileMinGson;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.tasks.ContactsLoaderTask;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.profileInfo.AddFavouriteRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.RemoveFavouriteRequestHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ContactsAdapter extends UsersSwipeAdapter<ActivityGson, ActivitiesMainResponseGson> {
    /**
     * Gson list type used by the superclass to rebuild items when the adapter is restored from a
     * Bundle.
     */
    public static final Type LIST_TYPE = new TypeToken<ArrayList<ActivityGson>>() {
    }.getType();
    /**
     * Query parameters for every ContactsLoaderTask and the cache hint; written into the Bundle by
     * toBundle.
     */
    String params;

    public ContactsAdapter(Context context, int page, int pageSize, String params, BaseListFragment baseListFragment) {
        super(ContactsAdapter.class.getName(), context, page, pageSize, baseListFragment);
        this.params = params;
        listItemLayout = R.layout.list_item_user_contact;
    }

    /**
     * Read back from the key toBundle writes; the row layout is set again here because the Bundle
     * path does not take it.
     */
    public ContactsAdapter(Context context, Bundle bundle) {
        super(context, bundle, LIST_TYPE);
        params = bundle.getString("params");
        listItemLayout = R.layout.list_item_user_contact;
    }

    @Override
    SharedList<ActivityGson> obtainSharedList(String name) {
        return SharedList.obtain(name);
    }

    /**
     * Adds params to the superclass Bundle so the Bundle constructor can restore the same query.
     */
    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("params", params);
        return bundle;
    }

    @Override
    protected String getCacheHint() {
        return params;
    }

    @Override
    public void loadNewData(int postion) {
        // Paging starts only when the last row is bound, more items exist and isFinished is true.
        if (postion == getCount() - 1) {
            if (hasMoreItems())
                if (isFinished()) {
                    new ContactsLoaderTask(page, pageSize, context, this, params)
                            .loadNewData(false);
                }
        }
    }

    @Override
    public void linkComponents(final int position, UsersAdapter.Holder h, View view) {
        ActivityGson activity = getItem(position);
        SwipeHolder holder = (SwipeHolder) h;
        setProfileImage(holder, activity.userGender, activity.userProfilePictureUrlDisplay);
        holder.tvName.setText(activity.userNameProfileListDisplay);
        String continent = activity.factfile.factfileFamilyDisplay;
        // Built by joining with ", ", e.g. age "30", family "Single", height "180 cm" give "30,
        // Single, 180 cm".
        String info = activity.userAgeDisplay + ", " + continent + ", " + activity.factfile.factfileHeightDisplay;
        holder.tvInfo.setText(info);
        // Only the first true flag is shown, in the order icebreaker, photo request, contact
        // request, smile; with both photo request and smile set, the photo-request icon wins. With
        // no flag set, the message icon and label are used, as for a contact request.
        if(activity.userIcebreakerReceived){
            holder.ivContactType.setImageResource(R.drawable.isinma_turu);
            holder.tvContactType.setText(context.getString(R.string.contact_type_icebraker));
        }else if(activity.userPhotoRequestReceived){
            holder.ivContactType.setImageResource(R.drawable.fototalep);
            holder.tvContactType.setText(context.getString(R.string.contact_type_photo_request));
        }else if(activity.userContactRequestReceived){
            holder.ivContactType.setImageResource(R.drawable.message);
            holder.tvContactType.setText(context.getString(R.string.contact_type_message));
        }else if(activity.userSendSmileReceived){
            holder.ivContactType.setImageResource(R.drawable.gulumseme);
            holder.tvContactType.setText(context.getString(R.string.contact_type_smile));
        }else {
            holder.ivContactType.setImageResource(R.drawable.message);
            holder.tvContactType.setText(context.getString(R.string.contact_type_message));
        }
        holder.tvLocation.setText(activity.userLocationNameDisplay);
        // Contacts never show the new indicator, whatever userVisitedByPartner holds.
        holder.newIndicator.setChecked(false);
        setRecValue(holder, activity.userMatchingValue);
        // The label describes the action the swipe will perform, so it is the opposite of the
        // current favourite state.
        holder.favoriteButtonText.setText(((ActivityGson) getItem(position)).userIsFavoriteOfPartner ? R.string.swipe_to_unmark_partner_as_favorite : R.string.swipe_to_mark_partner_as_favorite);
        // The listener keeps the bound position and reads the item again when clicked; removal
        // happens only if a fragment was supplied.
        holder.removeButton.setOnClickListener(view1 -> {
            ProfileMinGson pGson = (ProfileMinGson) getItem(position);
            if (baseListFragment != null) {
                baseListFragment.confirmRemoveContact(pGson);
            }
        });
        // The current flag decides the request: a favourite is removed, any other contact is
        // added.
        holder.favoriteButton.setOnClickListener(view1 -> {
            ActivityGson pGson = (ActivityGson) getItem(position);
            if (pGson.userIsFavoriteOfPartner) {
                VolleyClientUtils.performVolleyTask(new RemoveFavouriteRequestHolder(EciftApplication
                                .getInstance().getApplicationContext(), pGson.userIdCrypted),
                        s -> {
                            // The local flag changes only when the server reports the deletion; no
                            // error listener is given, so on failure the row stays as it was.
                            if (s.response.deleted) {
                                markAsFavourite(position, false);
                                notifyDataSetChanged();
                            }
                        }, null);
            } else {
                VolleyClientUtils.performVolleyTask(new AddFavouriteRequestHolder(EciftApplication
                                .getInstance().getApplicationContext(), pGson.userIdCrypted),
                        s -> {
                            if (s.response.favourite) {
                                markAsFavourite(position, true);
                                notifyDataSetChanged();
                            }

                        }, null);
            }
            // The row closes right after the request is sent, before any response arrives.
            holder.swipeLayout.close(true);
        });
    }


    @Override
    public boolean isPartnerNew(int position) {
        return !((ActivityGson) getItem(position)).userVisitedByPartner;
    }

    @Override
    public void markAsNoMoreNew(int position) {
        ((ActivityGson) getItem(position)).userVisitedByPartner = true;
    }

    @Override
    public void markAsFavourite(int position, boolean favourite) {
        // A null item is ignored, so a late response for a row that is gone has no effect.
        if (getItem(position) == null) return;
        ((ActivityGson) getItem(position)).userIsFavoriteOfPartner = favourite;

    }


    @Override
    public String getTitle(int position) {
        if (getItem(position) == null) return null;
        return ((ActivityGson) getItem(position)).userNameProfileChatDisplay;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe container id from the contact layout.
        return R.id.swipe;
    }

    public void setData(List<ActivityGson> items, int page, int pageSize, String params) {
        this.params = params;
        super.setData(items, page, pageSize);
    }

    @Override
    public long getItemId(int position) {
        // userId must parse as a decimal long, or NumberFormatException is thrown.
        return Long.parseLong(((ActivityGson) getItem(position)).userId);
    }

    @Override
    public String getUserIdCrypted(int position) {
        return ((ActivityGson) getItem(position)).userIdCrypted;
    }
}
