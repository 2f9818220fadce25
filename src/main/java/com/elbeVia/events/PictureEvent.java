/*
 * Immutable event combining a list of PictureGson items, a picture id string and an own-profile
 * flag. Each value is fixed by the constructor and exposed through its own getter.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.userModule.PictureGson;

import java.util.List;

/*****************************************************************************************
 * Class Name: PictureEvent
 * Purpose: Pictures events are raised with this class
 *****************************************************************************************/
public class PictureEvent {
    // ========================= FIELDS ========================= //
    private final List<PictureGson> pictures;
    /**
     * pictureId is kept apart from the list; nothing here checks that it matches any entry in
     * pictures.
     */
    private final String pictureId;
    private final boolean isOwnProfile;

    // ======================= CONSTRUCTOR ======================= //
    public PictureEvent(List<PictureGson> pictures, String pictureId, boolean isOwnProfile) {
        // The list reference is kept, not copied, so changes made to it later are visible through
        // getPictures.
        this.pictures = pictures;
        this.pictureId = pictureId;
        this.isOwnProfile = isOwnProfile;
    }

    // ========================= GETTERS ========================= //
    public List<PictureGson> getPictures() {
        return this.pictures;
    }

    public String getPictureId() {
        return this.pictureId;
    }

    public boolean getIsOwnProfile() {
        return this.isOwnProfile;
    }
}
