/*
 * Callbacks for the actions of a profile menu; four of them receive the profile id, and two of
 * those also take a boolean flag.
 */
package com.elbeVia.fragments.infoProfiles;

public interface OnProfileMenuItemClickListener {

    void onFavouriteMenuItemClick(boolean isFavourite, String profileId);

    void onContactMenuItemClick(String profileId);

    void onRemoveMenuItemClick();

    void onSharedPicturesMenuItemClick(boolean shared, String profileId);

    void onSmileMenuItemClick(String profileId);

    void onIceBreakerMenuItemClick();
}
