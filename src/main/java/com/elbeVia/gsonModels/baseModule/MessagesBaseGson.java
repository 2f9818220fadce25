/*
 * Two message strings, icebreaker and success, that Gson maps from keys of the same name.
 */
package com.elbeVia.gsonModels.baseModule;

public class MessagesBaseGson {

    public String icebreaker;
    public String success;

    public MessagesBaseGson() {
    }

}
