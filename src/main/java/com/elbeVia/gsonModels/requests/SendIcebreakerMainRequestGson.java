/*
 * Outer request object that wraps one SendIcebreakerRequestGson in its icebreaker field, set once
 * through the constructor.
 */
package com.elbeVia.gsonModels.requests;

import com.elbeVia.gsonModels.messageModule.messages.icebreaker.send.SendIcebreakerRequestGson;

public class SendIcebreakerMainRequestGson {
    public SendIcebreakerRequestGson icebreaker;

    public SendIcebreakerMainRequestGson(SendIcebreakerRequestGson icebreaker) {
        this.icebreaker = icebreaker;
    }
}
