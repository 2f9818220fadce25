/*
 * Response to a push registration: a success flag, plus a "pushnotification" object holding the
 * stored registration's fields or an errors map. It has no @JsonIgnoreProperties, so unless the
 * ObjectMapper is configured otherwise, an unexpected key fails deserialization.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;
import java.util.List;

public class FcmRegisterResponse {

    public static class PushNotificationFcmRegisterResponseInner {

        @JsonProperty("push_notification_fcm_id")
        public String fcmId;

        @JsonProperty("push_notification_fcm_user_id")
        public String userId;

        /**
         * createdAt and updatedAt are kept as raw strings and are not parsed here.
         */
        @JsonProperty("push_notification_fcm_created_at")
        public String createdAt;

        @JsonProperty("push_notification_fcm_updated_at")
        public String updatedAt;
        @JsonProperty("push_notification_fcm_token")
        public String token;
        @JsonProperty("push_notification_fcm_language")
        public String language;
        @JsonProperty("push_notification_fcm_environment")
        public String environment;
        @JsonProperty("push_notification_fcm_platform")
        public String platform;

        /**
         * messageTypes is a single String, not a list.
         */
        @JsonProperty("push_notification_fcm_message_types")
        public String messageTypes;

        @JsonProperty("errors")
        public HashMap<String, List<String>> errors;
    }

    /**
     * A primitive boolean, so a response without "success" reads as false.
     */
    @JsonProperty("success")
    public boolean success;

    @JsonProperty("pushnotification")
    public PushNotificationFcmRegisterResponseInner pushnotification;
}
