package com.elbeVia.gsonModels.favouriteModule;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Information about the favourite
 *         <p/>
 *         e.g. "favourite_date_display": "4 Tage her"
 */
@SuppressWarnings("all")
public class FavouriteGson implements Serializable {

    public static final String FAVOURITE = "favourite";
    public static final String FAVOURITE_DATE_DISPLAY = "favourite_date_display";
    public static final String FAVOURITE_MATCHING_VALUE = "favourite_matching_value";
    public static final String FAVOURITE_IS_NEW = "favourite_is_new";
    public static final String FAVOURITE_IS_MUTUAL = "favourite_is_mutual";
    /**
     * Unlike the other keys this one is camelCase. FavouriteOfResponseGson uses the same
     * "favouriteOf" key for its list.
     */
    public static final String FAVOURITE_OF = "favouriteOf";

    /**
     * "favourite_date_display": "18 Tage her"
     */
    @SerializedName(FAVOURITE_DATE_DISPLAY)
    public String favouriteDateDisplay;
    /**
     * favourite_matching_value":"88"
     */
    @SerializedName(FAVOURITE_MATCHING_VALUE)
    public String favouriteMatchingValue;
    /**
     * favourite_is_new":"0"
     */
    @SerializedName(FAVOURITE_IS_NEW)
    public boolean favouriteIsNew;
    /**
     * favourite_is_mutual":"1"
     */
    @SerializedName(FAVOURITE_IS_MUTUAL)
    public boolean favouriteIsMutual;
    /**
     * Information about an user who sent the favourite.
     * more detailed information see in {@link AttributeFavourite class}.
     */
    @SerializedName(FAVOURITE)
    public AttributeFavourite favourite;

    /**
     * Information about an user who sent the favourite.
     * more detailed information see in {@link AttributeFavourite class}.
     */
    @SerializedName(FAVOURITE_OF)
    public AttributeFavourite favouriteOf;
}
