/*
 * Single-flag payload read from the "smile" key; the flag is false when the key is absent.
 */
package com.elbeVia.gsonModels.messageModule.messages;

import com.google.gson.annotations.SerializedName;

public class InfoProfileMessageGson {

    public static final String SMILE = "smile";
    
    @SerializedName(SMILE)
    public boolean smile;
}
