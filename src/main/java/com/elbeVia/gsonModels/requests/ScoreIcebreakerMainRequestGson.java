/*
 * Outer request object that wraps one ScoreIcebreakerRequestGson in its icebreaker field, which
 * the constructor sets from its argument as given.
 */
package com.elbeVia.gsonModels.requests;

import com.elbeVia.gsonModels.messageModule.messages.icebreaker.send.ScoreIcebreakerRequestGson;

public class ScoreIcebreakerMainRequestGson {
    public ScoreIcebreakerRequestGson icebreaker;

    public ScoreIcebreakerMainRequestGson(ScoreIcebreakerRequestGson icebreaker) {
        this.icebreaker = icebreaker;
    }
}
