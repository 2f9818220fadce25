/*
 * Lists recommended partners in swipeable rows, with name, age and family and height info,
 * location, a match value, a new marker and a favourite marker. The swipe buttons toggle
 * favourites through Volley requests and start removal. Removal runs in two steps: the remove
 * button fetches the profile so the fragment can confirm, then deleteRow collapses the saved row.
 * Pages can be limited to partners with a profile picture, and a random cache hint suffix
 * separates cached lists whenever the filter changes or a reset is requested. A footer marks the
 * end of the matches once no more pages are left.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.partnersModule.PartnerGson;
import com.elbeVia.gsonModels.responses.PartnersMainResponseGson;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.Util;
import com.elbeVia.utils.tasks.PartnersLoaderTask;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.AddFavouriteRequestHolder;
import com.elbeVia.volley.requestHolders.profileInfo.RemoveFavouriteRequestHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PartnersAdapter extends UsersSwipeAdapter<PartnerGson, PartnersMainResponseGson> {

    /**
     * Gson list type, used by the Bundle constructor to restore the items.
     */
    public static final Type LIST_TYPE = new TypeToken<ArrayList<PartnerGson>>() {
    }.getType();

    private static final String ARG_CACHE_HINT_SUFFIX = "ARG_CACHE_HINT_SUFFIX";
    private static final String TAG = "PartnersAdapter";
    private final String partnerGender;
    /**
     * Random UUID suffix used in getCacheHint; it is saved to and restored from the Bundle.
     */
    private String cacheHintSuffix;
    private boolean filterWithPhoto;
    private View matchesEndFooter;
    BaseListFragment partnersFragment;
    /**
     * These two fields hold the row chosen by the last remove click until deleteRow uses them.
     */
    private View viewToDelete;
    private int positionToDelete;

    public PartnersAdapter(Context context, int page, int pageSize, boolean filterWithPhoto, String userGender, BaseListFragment baseListFragment) {
        super(TAG, context, page, pageSize, baseListFragment);
        setCacheHint(UUID.randomUUID().toString());
        this.filterWithPhoto = filterWithPhoto;
        // Shows the opposite gender's placeholder images: "man" in any case gives "woman", and any
        // other value gives "man".
        partnerGender = userGender.equalsIgnoreCase("man") ? "woman" : "man";
        partnersFragment = baseListFragment;
        listItemLayout = R.layout.list_item_user_partner;
    }

    /**
     * Restores from a Bundle made by toBundle, reusing the saved cache suffix so the same cache
     * entry applies.
     */
    public PartnersAdapter(Context context, Bundle bundle) {
        super(context, bundle, LIST_TYPE);
        setCacheHint(bundle.getString(ARG_CACHE_HINT_SUFFIX));
        partnerGender = bundle.getString("partnerGender");
        listItemLayout = R.layout.list_item_user_partner;
    }

    @Override
    SharedList<PartnerGson> obtainSharedList(String newSessionId) {
        return SharedList.obtain(newSessionId);
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString(ARG_CACHE_HINT_SUFFIX, cacheHintSuffix);
        bundle.putString("partnerGender", partnerGender);
        return bundle;
    }

    @Override
    protected String getCacheHint() {
        return "matches_" + cacheHintSuffix;
    }

    private void setCacheHint(String cacheHint) {
        this.cacheHintSuffix = cacheHint;
    }

    @Override
    public void loadNewData(int position) {
        // Requests the next page only from the last row, when more pages exist and the previous
        // load has finished.
        if (position == getCount() - 1 && hasMoreItems() && isFinished()) {
            PartnersLoaderTask partnersLoaderTask = new PartnersLoaderTask(page, pageSize, context, this);
            partnersLoaderTask.loadNewData(false);
        }
    }

    @Override
    public void linkComponents(int position, UsersAdapter.Holder holder, View convertView) {
        final PartnerGson partner = getItem(position);
        final SwipeHolder swipeHolder = (SwipeHolder) holder;
        setProfileImage(swipeHolder, partnerGender, partner.userProfilePictureUrlDisplay);
        // When there is no list display name, the recommendation name is shown instead.
        if (partner.userNameProfileListDisplay.isEmpty()) {
            swipeHolder.tvName.setText(partner.recommendationNameDisplay);
        } else {
            swipeHolder.tvName.setText(partner.userNameProfileListDisplay);
        }
        String preInfo = Util.join(", ", partner.userAgeDisplay, partner.factfileFamilyDisplay, partner.factfileHeightDisplay);
        swipeHolder.tvInfo.setText(preInfo);
        swipeHolder.tvLocation.setText(partner.recommendationLocationDisplay);

        swipeHolder.favoriteButtonText.setText(getItem(position).recommendationRecommendedHasFavoritedUser ? R.string.swipe_to_unmark_partner_as_favorite : R.string.swipe_to_mark_partner_as_favorite);

        swipeHolder.newIndicator.setChecked(partner.recommendationIsNew);
        setRecValue(swipeHolder, partner.recommendationMatchingValue);

        int visible = partner.recommendationRecommendedHasFavoritedUser ? View.VISIBLE : View.GONE;
        swipeHolder.imgFavourite.setVisibility(visible);

        // Saves the row and position, then asks for the profile; deletion happens only after the
        // fragment confirms and calls deleteRow.
        swipeHolder.removeButton.setOnClickListener((view) -> {
            viewToDelete = convertView;
            positionToDelete = position;
            getProfileInfo(getItem(position).userIdCrypted);
            swipeHolder.swipeLayout.close(true);
        });

        // The request follows the current favourite flag. The flag changes and the row redraws
        // only when the server confirms, and nothing happens on error.
        swipeHolder.favoriteButton.setOnClickListener((container) -> {
            final PartnerGson partnerGson = getItem(position);
            if (partnerGson.recommendationRecommendedHasFavoritedUser) {
                VolleyClientUtils.performVolleyTask(new RemoveFavouriteRequestHolder(EciftApplication.getInstance().getApplicationContext(), partnerGson.userIdCrypted), (removeFromFavouritesResponse) -> {
                    if (removeFromFavouritesResponse.response.deleted) {
                        markAsFavourite(position, false);
                        notifyDataSetChanged();
                    }
                }, null);
            } else {
                VolleyClientUtils.performVolleyTask(new AddFavouriteRequestHolder(EciftApplication.getInstance().getApplicationContext(), partnerGson.userIdCrypted), (addToFavouritesResponse) -> {
                    if (addToFavouritesResponse.response.favourite) {
                        markAsFavourite(position, true);
                        notifyDataSetChanged();
                    }
                }, null);
            }
            swipeHolder.swipeLayout.close(true);
        });

    }

    @Override
    public boolean isPartnerNew(int position) {
        return getItem(position).recommendationIsNew;
    }

    @Override
    public void markAsNoMoreNew(int position) {
        getItem(position).recommendationIsNew = false;
    }

    @Override
    public void markAsFavourite(int position, boolean isFavourite) {
        getItem(position).recommendationRecommendedHasFavoritedUser = isFavourite;
    }

    @Override
    public String getTitle(int position) {
        if (getItem(position) != null && getItem(position).userNameProfileChatDisplay != null) {
            return getItem(position).userNameProfileChatDisplay;
        }

        return "";
    }

    @Override
    public long getItemId(int position) {
        // Parses the string user id, so a non-numeric id throws NumberFormatException.
        return Long.parseLong(getItem(position).userId);
    }

    /**
     * A new cache suffix starts a fresh cache when the photo filter changes or a reset is
     * requested.
     */
    public void setData(List<PartnerGson> data, int page, int pageSize, boolean filterWithPhoto, boolean reset) {
        if (this.filterWithPhoto != filterWithPhoto || reset) {
            setCacheHint(UUID.randomUUID().toString());
        }
        this.filterWithPhoto = filterWithPhoto;
        super.setData(filter(data, filterWithPhoto), page, pageSize);
        notifyDataSetChanged();
        // More items are judged on the unfiltered size: with pageSize 20, a page of 20 where 5
        // lack photos shows 15 rows but still reports more.
        setHasMoreItems(Util.getListSize(data) >= pageSize);
    }

    @Override
    public void addNewData(List<PartnerGson> data, int page) {
        super.addNewData(filter(data, filterWithPhoto), page);
        setHasMoreItems(Util.getListSize(data) >= pageSize);
    }

    /**
     * Returns the same list when filtering is off or the list is null or empty; otherwise it
     * builds a new list keeping partners whose picture URL is not null.
     */
    private List<PartnerGson> filter(List<PartnerGson> data, boolean filterWithPhoto) {
        if (!filterWithPhoto)
            return data;
        if (data == null || data.isEmpty())
            return data;

        List<PartnerGson> clonedList = new ArrayList<>();
        for (PartnerGson partner : data)
            if (partner.userProfilePictureUrlDisplay != null)
                clonedList.add(partner);

        return clonedList;
    }

    @Override
    public String getUserIdCrypted(int position) {
        return getItem(position).userIdCrypted;
    }

    /**
     * Needs a prior remove click to set viewToDelete. The list redraws after the collapse ends.
     */
    private void delete(View view, int position) {
        collapse(view, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                notifyDataSetChanged();
            }

        });
    }

    private void collapse(final View v, Animation.AnimationListener animationListener) {
        final int initialHeight = v.getMeasuredHeight();

        Animation anim = new Animation() {

            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // Height shrinks linearly, so a 200 px row is 100 px at half time. Alpha is scaled
                // by (1 - time) on every frame from its current value, so it fades faster than the
                // height. At the end the row is set to GONE.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.setAlpha((v.getAlpha() - (v.getAlpha() * interpolatedTime)));
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        if (animationListener != null) {
            anim.setAnimationListener(animationListener);
        }
        anim.setDuration(400);
        v.startAnimation(anim);
    }

    public void getProfileInfo(String userId) {
        VolleyClientUtils.performVolleyTask(new UserInfoRequestHolder(EciftApplication.getInstance().getApplicationContext(), userId), response -> {
            if (partnersFragment != null) {
                partnersFragment.confirmRemoveContact(response.response.profile);
            }
        }, error -> {});
    }

    public void deleteRow() {
        delete(viewToDelete, positionToDelete);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    @Override
    public void updateFooter() {
        super.updateFooter();
        if (listView != null) {
            // The footer is removed first so repeated calls never add it twice, then added back
            // only when no more pages remain.
            listView.removeFooterView(getMatchesEndFooter());
            if (!getList().hasMore()) {
                listView.addFooterView(getMatchesEndFooter(), null, true);
            }
        }
    }

    /**
     * Inflates once for each attached list view and reuses the result after that.
     */
    public View getMatchesEndFooter() {
        if (matchesEndFooter == null) {
            matchesEndFooter = lInflater.inflate(R.layout.footer_matches_end, listView, false);
        }
        return matchesEndFooter;
    }

    @Override
    public void onDetachView() {
        super.onDetachView();
        // Dropping the footer makes a later list view inflate its own footer.
        matchesEndFooter = null;
    }

}
