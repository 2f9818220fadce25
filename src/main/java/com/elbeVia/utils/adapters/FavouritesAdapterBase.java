/*
 * Shared base for the favourite lists: it binds a swipeable row from whichever AttributeFavourite
 * the subclass selects, and loads the next page once the last row is bound. A swipe button sends a
 * removal request and collapses the row when the server confirms the deletion. reload turns the
 * change statuses recorded in the shared list into a range of pages to fetch again. Subclasses
 * supply the request holder, the response conversion, the last-page test and the attribute to
 * read.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.android.volley.VolleyError;
import com.elbeVia.R;
import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.favouriteModule.AttributeFavourite;
import com.elbeVia.gsonModels.favouriteModule.FavouriteGson;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.Util;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.profileInfo.RemoveFavouriteRequestHolder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;

public abstract class FavouritesAdapterBase<RESPONSE> extends UsersSwipeAdapter<FavouriteGson, RESPONSE> implements UsersAdapter.LoadDataListener {
    private static final String TAG =  FavouritesAdapterBase.class.getSimpleName();
    /**
     * A Gson type token for ArrayList of FavouriteGson; the anonymous subclass keeps the generic
     * element type, which erasure would otherwise drop.
     */
    public static final Type LIST_TYPE = new TypeToken<ArrayList<FavouriteGson>>() {}.getType();
    /**
     * Selects which attribute of the item (favourite or favouriteOf) drives binding, titles and
     * ids.
     */
    protected abstract AttributeFavourite getFavouriteAttribute(FavouriteGson item);

    public FavouritesAdapterBase(String key, Context context, int page, int pageSize, BaseListFragment listFragment){
        super(key, context, page, pageSize, listFragment);
        // Both constructors set the row layout after super, so it overrides whatever the parent
        // chose.
        this.listItemLayout = R.layout.list_item_user_partner;
    }

    public FavouritesAdapterBase(Context context, Bundle args, Type type){
        super(context, args, type);
        this.listItemLayout = R.layout.list_item_user_partner;
    }

    @Override
    SharedList<FavouriteGson> obtainSharedList(String key){
        // The list is looked up by key; the first constructor gets its key from the subclass
        // ("FavouritesAdapter" or "FavouritesOfAdapter").
        return SharedList.obtain(key);
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }

    @Override
    public void onFullyLoaded() {

    }

    @Override
    public void loadNewData(int lastItem) {
        // Fetches only when the bound position is the last row, more items exist and no load is
        // running. The start and end page are both page + 1, and a copy of the current items is
        // passed in.
        if (lastItem == getCount() - 1)
            if (hasMoreItems() && isFinished())
                performLoadTask(page + 1, page + 1, pageSize, new ArrayList<>(items.getList()), this);
    }

    @Override
    public void linkComponents(final int position, Holder holder, final View view){
        FavouriteGson favouriteGson = getItem(position);

        // A missing item or attribute makes binding return early and leaves the row's views as
        // they were.
        if (favouriteGson == null){
            Log.d(TAG, "item is null, position: " + position); return;
        }
        // The holder is assumed to be a SwipeHolder; any other Holder would throw
        // ClassCastException here.
        SwipeHolder swiperHolder = (SwipeHolder)holder;

        AttributeFavourite favourite = getFavouriteAttribute(favouriteGson);

        if (favourite == null){
            Log.d(TAG, "favourite is null, position: " + position + ", list id: " + items.getId()); return;
        }

        setProfileImage(swiperHolder, favourite.userGender,
                favourite.userProfilePictureUrlDisplay);

        swiperHolder.tvName.setText(favourite.userNameProfileListDisplay);

        // Joins age, family and height with ", " into one info line.
        String info = Util.join(", ", favourite.userAgeDisplay,
                favourite.factfile.factfileFamilyDisplay,
                favourite.factfile.factfileHeightDisplay);

        swiperHolder.tvInfo.setText(info);
        swiperHolder.tvLocation.setText(favourite.userLocationNameDisplay);
        swiperHolder.newIndicator.setChecked(favouriteGson.favouriteIsNew);

        setRecValue(swiperHolder, favouriteGson.favouriteMatchingValue);

        swiperHolder.tvDate.setText(favouriteGson.favouriteDateDisplay);
        swiperHolder.tvDate.setVisibility(View.VISIBLE);
        swiperHolder.removeButton.setVisibility(View.GONE);
        swiperHolder.favoriteButtonText.setText(R.string.swipe_to_unmark_partner_as_favorite);

        // Removes the favourite through the crypted user id. Only when the response reports
        // deleted does the row collapse and the list refresh. No error listener is passed, and the
        // swipe layout closes at once, before any response.
        swiperHolder.favoriteButton.setOnClickListener(v -> {
            VolleyClientUtils.performVolleyTask(new RemoveFavouriteRequestHolder(
                    EciftApplication.getInstance().getApplicationContext(), getUserIdCrypted(position)), removeFavouriteResult -> {
                if (removeFavouriteResult.response.deleted){
                    collapse(view);
                    notifyDataSetChanged();
                }
            }, null);
            swiperHolder.swipeLayout.close(true);
        });
    }

    @Override
    public boolean isPartnerNew(int position){
        return getItem(position).favouriteIsNew;
    }

    @Override
    public void markAsNoMoreNew(int position){
        getItem(position).favouriteIsNew = false;
    }

    @Override
    public String getTitle(int position){
        FavouriteGson favourite = getItem(position);
        if (favourite == null) return null;
        // Guards against a null item but not against a null attribute.
        return getFavouriteAttribute(favourite).userNameProfileChatDisplay;
    }

    @Override
    public long getItemId(int position) {
        // The id is the attribute's userId string parsed as a long, so a non-numeric id throws
        // NumberFormatException.
        return Long.parseLong(getFavouriteAttribute(getItem(position)).userId);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipe;
    }

    /**
     * Reloads a page range and reports to onLoadCompleteListener. With changed false both bounds
     * stay 0, so only page 0 is requested.
     */
    public void reload(final boolean changed, final OnLoadCompleteListener onLoadCompleteListener){
        int listPositionStart = 0, listPositionEnd = 0;

        if (changed){
            listPositionEnd = page;

            final int changedItemSize = items.getChangedItemSize();
            boolean isDeleted = false;
            int minusPosition = 0, totalRemoved = 0;

            if (changedItemSize > 0) {
                // The start page is the page of the first recorded change; for example, position
                // 45 with pageSize 20 gives page 2.
                listPositionStart = items.getChangedItemPosition(0) / pageSize;

                // Status 1 and 3 move the end page to the change's page after shifting its
                // position back by the removals counted before it. For example, with pageSize 20,
                // removals at 21 and then 22 both give page 1: (21 - 0)/20 and (22 - 1)/20.
                for (int i = 0; i < changedItemSize; i++) {
                    int position = items.getChangedItemPosition(i);

                    // change status: 1 changed, 2 deleted, 3 removed from the list
                    switch (items.getChangedItemStatus(i)){
                        case 1:
                            listPositionEnd = (position - minusPosition)/pageSize;
                            break;
                        case 2:
                            isDeleted = true;
                            break;
                        case 3:
                            listPositionEnd = (position - minusPosition)/pageSize;
                            minusPosition++;
                            totalRemoved++;
                    }
                }

                // After a deletion, pages are reloaded up to the end of the remaining items. For
                // example, with pageSize 20, 45 items and 5 removed leave 40, giving 2 - 1 =
                // 1. With 41 left it gives 2 - 0 = 2.
                if (isDeleted){
                    int totalItems = items.size() - totalRemoved;
                    listPositionEnd = totalItems/pageSize - (totalItems % pageSize == 0 && totalItems > 0 ? 1:0);
                }
            }
        }

        // A fresh list is filled by the load, replacing rather than extending the current items.
        ArrayList<FavouriteGson> list = new ArrayList<>();

        performLoadTask(listPositionStart, listPositionEnd, pageSize, list, new LoadDataListener() {
            @Override
            public void onFullyLoaded() {
                // The caller is told first; then recorded changes are cleared and the shared list
                // is notified.
                onLoadCompleteListener.onLoadComplete(FavouritesAdapterBase.this);
                items.resetChanges();
                items.notifyDataSetChanged();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                onLoadCompleteListener.onVolleyError(error);
            }
        });
    }

    public Long[] getDeletedItemIds(){
        return items.getDeletedItemIds();
    }

    private void collapse(final View v) {
        // The height shrinks linearly to zero, and the view becomes GONE on the final frame. The
        // alpha is multiplied by (1 - t) from its current value on every frame, so the fade
        // compounds; for example, an alpha of 1 at t = 0.5 becomes 0.5 and then keeps shrinking on
        // later frames.
        final int initialHeight = v.getMeasuredHeight();

        Animation a = new Animation()
        {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if(interpolatedTime == 1){
                    v.setVisibility(View.GONE);
                }else{
                    v.getLayoutParams().height = initialHeight - (int)(initialHeight * interpolatedTime);
                    v.setAlpha(v.getAlpha() - (v.getAlpha() * interpolatedTime));
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };

        // The collapse runs for 400 ms.
        a.setDuration(400);
        v.startAnimation(a);
    }
    @Override
    protected abstract Collection<? extends FavouriteGson> convertResponse(RESPONSE response);
    @Override
    protected abstract PageRequestHolder<RESPONSE> getPageRequestHolder();
    @Override
    protected abstract boolean isLastPage(RESPONSE response);

}
