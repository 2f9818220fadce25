/*
 * Alert data carried by UnauthorizedGson.alert; absent countdown or until values stay 0.
 */
package com.elbeVia.gsonModels.responses;

public class AlertGson {
    public String text;
    public String title;
    public int countdown;
    public String countdownText;
    public String key;
    public String button;
    public int until;
}
