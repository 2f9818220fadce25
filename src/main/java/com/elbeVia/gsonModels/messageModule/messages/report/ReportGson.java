/*
 * Wraps one SpamGson, which Gson fills from the key spam.
 */
package com.elbeVia.gsonModels.messageModule.messages.report;

public class ReportGson {
    public SpamGson spam;
}
