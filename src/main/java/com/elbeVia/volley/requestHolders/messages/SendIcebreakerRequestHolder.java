/*
 * Posts icebreaker answers to the recipient named in the query string. The constructor decides
 * once, through isScore, which of two request wrappers to build. getPostBody serializes whichever
 * wrapper that flag points to, so the two fields and the flag must stay in step.
 */
package com.elbeVia.volley.requestHolders.messages;

import android.content.Context;
import android.text.TextUtils;

import com.elbeVia.gsonModels.messageModule.messages.icebreaker.send.AnswerRequestGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.send.ScoreIcebreakerRequestGson;
import com.elbeVia.gsonModels.messageModule.messages.icebreaker.send.SendIcebreakerRequestGson;
import com.elbeVia.gsonModels.requests.ScoreIcebreakerMainRequestGson;
import com.elbeVia.gsonModels.requests.SendIcebreakerMainRequestGson;
import com.elbeVia.gsonModels.responses.SendIcebreakerMainResponseGson;
import com.elbeVia.volley.requestHolders.PostRequestHolder;

import java.util.List;

/**
 * Sends icebreaker answers; without a message the answers are sent as a score request.
 */
public class SendIcebreakerRequestHolder extends PostRequestHolder<SendIcebreakerMainResponseGson>
{

    /**
     * Set only when a message is given; it stays null in the score case.
     */
    public SendIcebreakerMainRequestGson sendIcebreakerRequest;
    /**
     * Set only in the score case; otherwise it stays null.
     */
    public ScoreIcebreakerMainRequestGson scoreIcebreakerMainRequest;
    final boolean isScore;

    public SendIcebreakerRequestHolder(Context context, List<AnswerRequestGson> answers, String message,
            String questionId, String recipientId)
    {
        super(context, SendIcebreakerMainResponseGson.class, "/message-send/icebreaker.json?recipient_id_crypted="
                + recipientId);

        // TextUtils.isEmpty counts both null and "" as no message, so either one takes the score
        // path.
        this.isScore = TextUtils.isEmpty(message);
        if (isScore)
        {
            // The score wrapper carries only the answers and the question id.
            ScoreIcebreakerRequestGson scoreIcebreakerRequest = new ScoreIcebreakerRequestGson(answers, questionId);
            this.scoreIcebreakerMainRequest = new ScoreIcebreakerMainRequestGson(scoreIcebreakerRequest);
        }
        else
        {
            SendIcebreakerRequestGson sendIcebreakerRequest = new SendIcebreakerRequestGson(answers, message, questionId);
            this.sendIcebreakerRequest = new SendIcebreakerMainRequestGson(sendIcebreakerRequest);
        }
    }

    @Override
    public String getPostBody()
    {
        // Chooses the wrapper by the same flag that decided which one was built, so the one
        // serialized is the one that is set.
        return toJson(isScore ? scoreIcebreakerMainRequest : sendIcebreakerRequest);
    }
}
