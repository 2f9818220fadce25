/*
 * Reply to sending a message: Gson fills message with a MessageContentGson and alert with a
 * SpamWarningAlertGson, and leaves either one null when its JSON key is absent.
 */
package com.elbeVia.gsonModels.messageModule.messages.send;

import com.elbeVia.gsonModels.infoProfileModule.MessageContentGson;
import com.elbeVia.gsonModels.messageModule.messages.SpamWarningAlertGson;
import com.google.gson.annotations.SerializedName;

public class ResponseGson {

    @SerializedName("alert")
    SpamWarningAlertGson alert;

    @SerializedName("message")
    MessageContentGson message;

    public MessageContentGson getMessage() {
        return message;
    }

    public SpamWarningAlertGson getAlert() {
        return alert;
    }
}
