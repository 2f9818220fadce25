/*
 * Request body for sending an icebreaker. answers and forfeit use their field names as JSON keys,
 * while senderPhotoRelease is written as sender_photo_release. The constructor sets all three
 * values at once.
 */
package com.elbeVia.gsonModels.messageModule.messages.icebreaker.send;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SendIcebreakerRequestGson {

    public static final String SENDER_PHOTO_RELEASE = "sender_photo_release";

    public List<AnswerRequestGson> answers;

    public String forfeit;

    @SerializedName(SENDER_PHOTO_RELEASE)
    public String senderPhotoRelease;

    public SendIcebreakerRequestGson(List<AnswerRequestGson> answers, String forfeit, String senderPhotoRelease) {
        this.answers = answers;
        this.forfeit = forfeit;
        this.senderPhotoRelease = senderPhotoRelease;
    }
}
