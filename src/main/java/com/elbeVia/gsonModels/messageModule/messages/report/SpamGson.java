/*
 * Pairs a spam reason with its text under spam_reason and spam_reason_text. The two public
 * constants hold the same key strings for code that needs them outside the annotations.
 */
package com.elbeVia.gsonModels.messageModule.messages.report;

import com.google.gson.annotations.SerializedName;

public class SpamGson {

    public static final String SPAM_REASON = "spam_reason";
    public static final String SPAM_REASON_TEXT = "spam_reason_text";

    @SerializedName("spam_reason")
    public String spamReason;

    @SerializedName("spam_reason_text")
    public String spamReasonText;

    public SpamGson(String reason, String reasonText) {
        spamReason = reason;
        spamReasonText = reasonText;
    }
}
