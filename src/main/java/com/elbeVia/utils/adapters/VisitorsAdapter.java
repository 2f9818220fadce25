/*
 * Binds a paged list of profile visits for a swipeable list. The isVisited flag picks one side of
 * each VisitorGson: the profile shown in the row, and the favourite flag that is read and written.
 * loadNewData starts a VisitorsLoaderTask for the next page when the last row is visible. The
 * favourite button sends an add or remove request and flips the local flag only on a positive
 * reply. toBundle and the Bundle constructor carry isVisited across state saves under the key
 * "isVisited".
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import com.android.volley.Response;
import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.responses.AddFavouriteMainResponseGson;
import com.elbeVia.gsonModels.responses.RemoveFavouritePartnerMainResponseGson;
import com.elbeVia.gsonModels.responses.VisitorsMainResponseGson;
import com.elbeVia.gsonModels.visitorModule.AttributeVisitorGson;
import com.elbeVia.gsonModels.visitorModule.VisitorGson;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.tasks.VisitorsLoaderTask;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.profileInfo.AddFavouriteRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.RemoveFavouriteRequestHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class VisitorsAdapter extends UsersSwipeAdapter<VisitorGson, VisitorsMainResponseGson> {
    /**
     * Captures the generic ArrayList<VisitorGson> type, which erasure would otherwise lose, for
     * the superclass constructor that restores from a Bundle.
     */
    public static final Type LIST_TYPE = new TypeToken<ArrayList<VisitorGson>>() {
    }.getType();

    /**
     * True shows item.visited and uses visitorsVisitorHasFavoritedVisited; false shows
     * item.visitor and uses visitorsVisitedHasFavoritedVisitor, in every place that reads or
     * writes them.
     */
    final boolean isVisited;

    public VisitorsAdapter(Context context, int page, int pageSize, boolean isVisited, BaseListFragment fragment) {
        // The adapter id differs with isVisited, so the visited list and the visitors list get
        // separate ids.
        super("VisitorsAdapter" + (isVisited ? ".visited" : "visitors"), context, page, pageSize, fragment);
        this.isVisited = isVisited;
        // Every instance uses list_item_user_partner.
        this.listItemLayout = R.layout.list_item_user_partner;
    }

    public VisitorsAdapter(Context context, Bundle savedInstanceState) {
        super(context, savedInstanceState, LIST_TYPE);
        // Reads the flag that toBundle wrote under the same key; Bundle.getBoolean returns false
        // when the key is absent.
        isVisited = savedInstanceState.getBoolean("isVisited");
        this.listItemLayout = R.layout.list_item_user_partner;
    }

    @Override
    SharedList<VisitorGson> obtainSharedList(final String adapterId) {
        // Looks up the SharedList by adapter id, so adapters built with equal ids get the list
        // returned for that id.
        return SharedList.obtain(adapterId);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putBoolean("isVisited", isVisited);
        return bundle;
    }

    @Override
    public void loadNewData(int lastVisibleItem) {
        // Fetches only when the last row is shown, more items exist and isFinished() holds; with
        // 20 rows, lastVisibleItem 19 triggers a load and 18 does not.
        if (lastVisibleItem == getCount() - 1 && hasMoreItems() && isFinished()) {
            // Need to load more data.
            new VisitorsLoaderTask(page, pageSize, context, this, isVisited).loadNewData(false);
        }
    }

    @Override
    public void linkComponents(final int position, final UsersAdapter.Holder holder0, View convertView) {
        final VisitorGson item = getItem(position);
        // The side picked here feeds the image, info text, location and recommendation value
        // below.
        final AttributeVisitorGson visited = isVisited ? item.visited : item.visitor;
        final SwipeHolder holder = (SwipeHolder) holder0;
        setProfileImage(holder, visited.userGender, visited.userProfilePictureUrlDisplay);
        holder.tvName.setText(isVisited ? item.visitorsVisitedNameDisplay : item.visitorsVisitorNameDisplay);

        // Builds "age, family, height" from the three display strings, joined by ", ".
        StringBuilder sb = new StringBuilder();
        sb.append(visited.userAgeDisplay);
        sb.append(", ").append(visited.factfile.factfileFamilyDisplay);
        sb.append(", ").append(visited.factfile.factfileHeightDisplay);
        holder.tvInfo.setText(sb.toString());

        holder.tvLocation.setText(visited.userLocationNameDisplay);
        holder.newIndicator.setChecked(item.isNew);
        // Seen entries get the asset font and hide ivVisitor; new entries get the bold default
        // font and show ivVisitor. A recycled view needs both branches so it loses its old style.
        if (!item.isNew) {
            Typeface font = Typeface.createFromAsset(context.getAssets(), "fonts/roboto-medium.ttf");
            holder.tvName.setTypeface(font);
            holder.ivVisitor.setVisibility(View.GONE);
        } else {
            holder.tvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.ivVisitor.setVisibility(View.VISIBLE);
        }

        setRecValue(holder, item.visitorsMatchingValue);

        int visibility;
        boolean isFavorite;
        // Reads the same flag that markAsFavourite writes, so the star and the button label follow
        // local changes after notifyDataSetChanged.
        if (isVisited) {
            visibility = item.visitorsVisitorHasFavoritedVisited ? View.VISIBLE : View.GONE;
            isFavorite = ((VisitorGson) getItem(position)).visitorsVisitorHasFavoritedVisited;
        } else {
            visibility = item.visitorsVisitedHasFavoritedVisitor ? View.VISIBLE : View.GONE;
            isFavorite = ((VisitorGson) getItem(position)).visitorsVisitedHasFavoritedVisitor;
        }
        holder.imgFavourite.setVisibility(visibility);
        holder.tvDate.setText(item.visitorsAddedDisplay);
        holder.tvDate.setVisibility(View.VISIBLE);

        holder.favoriteButtonText.setText(isFavorite ? R.string.swipe_to_unmark_partner_as_favorite : R.string.swipe_to_mark_partner_as_favorite);
        holder.removeButton.setVisibility(View.GONE);
        // The click reads the item and its flag again at click time rather than using the bound
        // isFavorite, so a toggle made after this bind decides between add and remove.
        holder.favoriteButton.setOnClickListener(v -> {
            VisitorGson visitor = getItem(position);
            boolean isFavorite1 = isVisited ? ((VisitorGson) getItem(position)).visitorsVisitorHasFavoritedVisited : ((VisitorGson) getItem(position)).visitorsVisitedHasFavoritedVisitor;
            if (isFavorite1) {
                // Request to remove partner from favourite.
                VolleyClientUtils.performVolleyTask(new RemoveFavouriteRequestHolder(EciftApplication.getInstance().getApplicationContext(), visitor.visitorsToUserIdCrypted), (Response.Listener<RemoveFavouritePartnerMainResponseGson>) response -> {
                    // The local flag changes only when the server confirms the deletion; the error
                    // listener is null, so a failed request leaves the row as it was.
                    if (response.response.deleted) {
                        markAsFavourite(position, false);
                        notifyDataSetChanged();
                    }
                }, null);
            } else {
                // Request to add visitor as favourite
                VolleyClientUtils.performVolleyTask(new AddFavouriteRequestHolder(EciftApplication.getInstance().getApplicationContext(), visitor.visitorsToUserIdCrypted), (Response.Listener<AddFavouriteMainResponseGson>) response -> {
                    // Marks the item as favourite only when the reply reports favourite as true.
                    if (response.response.favourite) {
                        markAsFavourite(position, true);
                        notifyDataSetChanged();
                    }
                }, null);
            }
            // Closes the swipe right after the request is queued, before any reply arrives.
            holder.swipeLayout.close(true);
        });
    }

    @Override
    public boolean isPartnerNew(final int position) {
        return getItem(position).isNew;
    }

    @Override
    public void markAsNoMoreNew(final int position) {
        getItem(position).isNew = false;
    }

    @Override
    public void markAsFavourite(int position, boolean favourite) {
        // Writes the flag that linkComponents reads for the same isVisited setting.
        if (isVisited) {
            getItem(position).visitorsVisitorHasFavoritedVisited = favourite;
        } else {
            getItem(position).visitorsVisitedHasFavoritedVisitor = favourite;
        }
    }

    @Override
    protected String getCacheHint() {
        return null;
    }

    protected AttributeVisitorGson getVisitAttribute(int position) {
        // Returns null for a null item, otherwise the side of the visit chosen by isVisited.
        return (getItem(position) == null) ? null : (isVisited ? getItem(position).visited : getItem(position).visitor);
    }

    @Override
    public String getTitle(int position) {
        final AttributeVisitorGson visit = getVisitAttribute(position);
        return (visit == null) ? null : visit.userNameProfileChatDisplay;
    }

    @Override
    public long getItemId(int position) {
        // Gives -1 when there is no item; otherwise Long.parseLong throws NumberFormatException if
        // userId is not a decimal number.
        return (getVisitAttribute(position) == null) ? -1L : Long.parseLong(getVisitAttribute(position).userId);
    }

    @Override
    public void setData(List<VisitorGson> data, int page, int totalPage) {
        super.setData(data, page, totalPage);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public String getUserIdCrypted(int position) {
        // Takes userIdCrypted from the side chosen by isVisited.
        return getVisitAttribute(position).userIdCrypted;
    }
}
