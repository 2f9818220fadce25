/*
 * Wrapper whose "messages" key holds one InfoProfileMessageGson object, not a list.
 */
package com.elbeVia.gsonModels.messageModule.messages;

public class InfoProfileMessageResponseGson {
    public InfoProfileMessageGson messages;
}
