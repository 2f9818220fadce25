/*
 * Holds the integer from the "marked" key, which is 0 when the key is missing.
 */
package com.elbeVia.gsonModels.messageModule.messages;

public class MarkReadMessageResponseGson {

    public int marked;
}
