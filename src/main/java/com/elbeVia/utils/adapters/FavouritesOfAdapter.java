/*
 * Pages and binds the favouriteOf list through FavouritesOfRequestHolder, reading each
 * FavouriteGson through its favouriteOf attribute. The heart icon shows only for mutual entries,
 * and toggling it updates the item in place and records a status 1 change for the base class's
 * reload.
 */
package com.elbeVia.utils.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.elbeVia.fragments.base.BaseListFragment;
import com.elbeVia.gsonModels.favouriteModule.AttributeFavourite;
import com.elbeVia.gsonModels.favouriteModule.FavouriteGson;
import com.elbeVia.gsonModels.favouriteModule.FavouriteOfResponseGson;
import com.elbeVia.gsonModels.responses.FavouriteOfMainResponseGson;
import com.elbeVia.volley.requestHolders.FavouritesOfRequestHolder;

import java.util.Collection;

public class FavouritesOfAdapter extends FavouritesAdapterBase<FavouriteOfMainResponseGson> {

    public FavouritesOfAdapter(Context context, int page, int pageSize, BaseListFragment listFragment){
        super("FavouritesOfAdapter", context, page, pageSize, listFragment);
    }

    public FavouritesOfAdapter(Context context, Bundle args){
        super(context, args, LIST_TYPE);
    }

    @Override
    protected AttributeFavourite getFavouriteAttribute(FavouriteGson item){
        return item.favouriteOf;
    }

    @Override
    public void linkComponents(int position, Holder holder, View view) {
        super.linkComponents(position, holder, view);
        // The icon reflects favouriteIsMutual, which markAsFavourite updates.
        holder.imgFavourite.setVisibility(getItem(position).favouriteIsMutual ? View.VISIBLE : View.GONE);
    }

    @Override
    public void markAsFavourite(int position, boolean value){
        // The row stays in this list, so the change is recorded as status 1, and reload extends
        // its page range to cover this position.
        getItem(position).favouriteIsMutual = value;
        // status 1: item changed
        items.notifyItemChanged(position, getItemId(position), 1);
    }

    @Override
    protected PageRequestHolder<FavouriteOfMainResponseGson> getPageRequestHolder() {
        return new FavouritesOfRequestHolder(context, page, pageSize);
    }

    @Override
    protected Collection<? extends FavouriteGson> convertResponse(FavouriteOfMainResponseGson response) {
        return response.response.favouriteOf;
    }

    @Override
    protected boolean isLastPage(FavouriteOfMainResponseGson response){
        FavouriteOfResponseGson favouriteResponse = response.response;
        // Same end test as the favourites list: the page field plus one equals the page count, or
        // the page came back empty.
        return favouriteResponse.paging.pages == favouriteResponse.paging.page+1  //returned page was last one
                || favouriteResponse.favouriteOf.size() == 0;
    }

    @Override
    public String getUserIdCrypted(int position) {
        return getItem(position).favouriteOf.userIdCrypted;
    }

    @Override
    protected String getCacheHint(){
        // No cache hint is supplied for this list.
        return null;
    }
}
