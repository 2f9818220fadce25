/*
 * Alert payload that Gson reads from the countdown, title, until, key and text keys. It is
 * Serializable so the whole alert can be Java-serialized.
 */
package com.elbeVia.gsonModels.messageModule.messages;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SpamWarningAlertGson implements Serializable{

    public static final String ALERT_COUNTDOWN = "countdown";
    public static final String ALERT_TITLE = "title";
    public static final String ALERT_UNTIL = "until";
    public static final String ALERT_KEY = "key";
    public static final String ALERT_TEXT = "text";

    /**
     * The numeric fields alertCountdown and alertUntil default to 0 when their keys are missing;
     * the string fields stay null.
     */
    @SerializedName(ALERT_COUNTDOWN)
    public int alertCountdown;
    
    @SerializedName(ALERT_TITLE)
    public String alertTitle;
    
    @SerializedName(ALERT_UNTIL)
    public long alertUntil;

    @SerializedName(ALERT_KEY)
    public String alertKey;

    @SerializedName(ALERT_TEXT)
    public String alertText;

}
