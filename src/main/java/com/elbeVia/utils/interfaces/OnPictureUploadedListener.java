/*
 * Callback for the result of a picture upload and for the profile-picture choice.
 */
package com.elbeVia.utils.interfaces;

import com.elbeVia.gsonModels.userModule.PictureGson;

public interface OnPictureUploadedListener {
    void onPictureUploaded(PictureGson newPicture);

    void onError(String errorCode, String errorMessage);

    boolean isSetAsProfilePicture();
}
