package com.elbeVia.gsonModels.infoProfileModule;

import com.google.gson.annotations.SerializedName;

public class AddPhotoReleaseResponseGson {

    /**
     * A missing "release" key leaves the field at its default false.
     */
    public static final String RELEASE = "release";

    /**
     * release : A  boolean value indicating whether the action was executed.
     */
    @SerializedName(RELEASE)
    public boolean release;
}
