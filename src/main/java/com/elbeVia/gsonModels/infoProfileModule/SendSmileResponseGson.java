package com.elbeVia.gsonModels.infoProfileModule;

import com.elbeVia.gsonModels.messageModule.messages.SpamWarningAlertGson;

@SuppressWarnings("all")
public class SendSmileResponseGson {

    /**
     * smile : "message_text":"Grüße zurück! Freue mich auch sehr über Deine Sympathie."
     */

    public MessageContentGson smile;
    /**
     * The "alert" key is mapped by field name; the field stays null when the response has no
     * alert.
     */
    public SpamWarningAlertGson alert;
}
