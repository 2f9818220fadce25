/*
 * Gson fills its single success string from the key success.
 */
package com.elbeVia.gsonModels.messageModule.messages.report;

public class MessagesGson {

    public String success;
}
