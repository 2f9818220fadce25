/*
 * Request body that Gson serializes as a single "answers" array of AnswerRequestGson objects.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.send;

import java.util.List;

public class ScoreIcebreakerRequestGson {

    public List<AnswerRequestGson> answers;

    public ScoreIcebreakerRequestGson(List<AnswerRequestGson> answers, String channel) {
        this.answers = answers;
    }
}
