/*
 * Abuse report body, written as "abuse_report" holding a reason code and a chat-history flag.
 */
package com.elbeVia.retrofit.requestmodels;

import com.fasterxml.jackson.annotation.JsonProperty;

public class ReportUser {

    public static class AbuseReportModel {

        @JsonProperty("abuse_report_reason")
        public Integer reason;

        @JsonProperty("abuse_report_chat_history")
        public boolean includeChatHistory;
    }

    /**
     * Builds the nested model at once, so model is non-null after construction; the int reason is
     * boxed into the Integer field.
     */
    public ReportUser(int reason, boolean includeChatHistory) {
        this.model = new AbuseReportModel();
        this.model.reason = reason;
        this.model.includeChatHistory = includeChatHistory;
    }

    @JsonProperty("abuse_report")
    public AbuseReportModel model;
}
