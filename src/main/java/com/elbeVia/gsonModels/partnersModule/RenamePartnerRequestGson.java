/*
 * Request body that sends the new partner name under the key name, set by the constructor.
 */
package com.elbeVia.gsonModels.partnersModule;

import com.google.gson.annotations.SerializedName;

public class RenamePartnerRequestGson {

    public static final String NAME_PARTNER = "name";

    @SerializedName(NAME_PARTNER)
    public String namePartner;

    public RenamePartnerRequestGson(String name) {
        this.namePartner = name;
    }
}
