/*
 * Top-level report reply: Gson fills messages and report from the keys with the same names.
 */
package com.elbeVia.gsonModels.messageModule.messages.report;

public class ResponseGson {

    public MessagesGson messages;
    public ReportGson report;
}
