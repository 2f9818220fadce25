/*
 * Reply to a send that carries the icebreaker result and a spam warning alert; Gson leaves either
 * one null if its key is absent.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.send;

import com.elbeVia.gsonModels.messageModule.messages.SpamWarningAlertGson;

public class ResponseGson {
    public IcebreakerResponseGson icebreaker;
    public SpamWarningAlertGson alert;
}
