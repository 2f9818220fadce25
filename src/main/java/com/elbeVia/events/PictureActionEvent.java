/*
 * Immutable pair of a PictureGson and an int selector, both fixed in the constructor and read back
 * unchanged through getters.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.userModule.PictureGson;

/*****************************************************************************************
 * Class Name: PictureActionEvent
 * Purpose: Actions performed on picture can be raised with this event
 *****************************************************************************************/
public class PictureActionEvent {
    // ========================= FIELDS ========================= //
    private final PictureGson picture;
    /**
     * which may be any int; there is no range check, and this class gives its values no meaning.
     */
    private final int which;

    // ======================= CONSTRUCTOR ======================= //
    public PictureActionEvent(PictureGson picture, int which) {
        // The picture reference is stored as given, null included, and is never copied.
        this.picture = picture;
        this.which = which;
    }

    // ========================= GETTERS ========================= //
    public PictureGson getPicture() {
        return this.picture;
    }

    public int getWhich() {
        return this.which;
    }


}
