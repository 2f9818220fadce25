/*
 * Pages and binds a favourites list, reading each FavouriteGson through its favourite attribute
 * and fetching pages with FavouritesRequestHolder. The heart icon is shown on every row. Changes
 * to a row's favourite mark are either handed to an optional listener or recorded as change
 * statuses in the shared item list, which the base class's reload later reads to decide which
 * pages to fetch again.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.favouriteModule.AttributeFavourite;
import com.elbeVia.gsonModels.favouriteModule.FavouriteGson;
import com.elbeVia.gsonModels.favouriteModule.FavouriteResponseGson;
import com.elbeVia.gsonModels.responses.FavouriteMainResponseGson;
import com.elbeVia.volley.requestHolders.FavouritesRequestHolder;

import java.util.Collection;

public class FavouritesAdapter extends FavouritesAdapterBase<FavouriteMainResponseGson> {
    /**
     * When set, markAsFavourite hands every change to this listener and records nothing in the
     * shared list.
     */
    private OnChangeFavouriteListener onChangeFavouriteListener;

    public FavouritesAdapter(Context context, int page, int pageSize, BaseListFragment listFragment){
        super("FavouritesAdapter", context, page, pageSize, listFragment);
    }

    public void setOnChangeFavouriteListener(OnChangeFavouriteListener listener){
        this.onChangeFavouriteListener = listener;
    }

    /**
     * Rebuilds the adapter from saved arguments, passing LIST_TYPE so the base class can read the
     * stored items as an ArrayList of FavouriteGson.
     */
    public FavouritesAdapter(Context context, Bundle args){
        super(context, args, LIST_TYPE);
    }

    @Override
    protected AttributeFavourite getFavouriteAttribute(FavouriteGson favouite){
        return favouite.favourite;
    }

    @Override
    public void linkComponents(int position, Holder holder, View view) {
        super.linkComponents(position, holder, view);
        // Every entry here is a favourite, so the icon is always visible after the base binding.
        holder.imgFavourite.setVisibility(View.VISIBLE);
    }

    @Override
    public void markAsFavourite(int position, boolean value){
        if (onChangeFavouriteListener != null)
            onChangeFavouriteListener.onFavouriteChanged(getItemId(position), value);
        else if (value){
            items.cancelItemChanged(position);
        } else {
            // status 3: item removed from the list
            items.notifyItemChanged(position, getItemId(position), 3);
        }
    }

    @Override
    protected PageRequestHolder<FavouriteMainResponseGson> getPageRequestHolder() {
        return new FavouritesRequestHolder(context, page, pageSize);
    }

    @Override
    protected Collection<? extends FavouriteGson> convertResponse(FavouriteMainResponseGson response) {
        return response.response.favourite;
    }

    @Override
    protected boolean isLastPage(FavouriteMainResponseGson response){
        FavouriteResponseGson favouriteResponse = response.response;
        // Paging ends when the page field plus one equals the page count (for example, pages 3 and
        // page 2 give 2 + 1 == 3) or when the returned page is empty.
        return favouriteResponse.paging.pages == favouriteResponse.paging.page+1  //returned page was last one
                || favouriteResponse.favourite.size() == 0;
    }

    @Override
    public String getUserIdCrypted(int position) {
        return getItem(position).favourite.userIdCrypted;
    }

    @Override
    protected String getCacheHint(){
        // No cache hint is supplied for this list.
        return null;
    }

    /**
     * Receives the numeric user id from getItemId and the new favourite state.
     */
    public interface OnChangeFavouriteListener{
        void onFavouriteChanged(long userId, boolean value);
    }
}
