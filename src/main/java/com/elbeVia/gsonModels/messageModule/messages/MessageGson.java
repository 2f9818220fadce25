/*
 * One conversation message in the form the server exchanges. Gson maps each annotated field to the
 * key in the constant beside it, and the body and the partner profile arrive as nested objects.
 * isNew, isSentByMe and isSentByPartner read the status and sender strings by comparing them,
 * ignoring case, with the constants, so any unexpected value gives false. A second constructor
 * builds an entry that carries only a title.
 */
package com.elbeVia.gsonModels.messageModule.messages;

import com.elbeVia.gsonModels.userModule.ProfileGson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MessageGson implements Serializable {
    /**
     * String values for messageType, unlike the JSON key names that follow; no method in this
     * class reads them.
     */
    public static final String MESSAGE_TYPE_SMILE = "smile";
    public static final String MESSAGE_TYPE_SMILE_BACK = "re_smile";
    public static final String MESSAGE_TYPE_MESSAGE = "message";
    public static final String MESSAGE_TYPE_INVITATION = "invitation";
    public static final String MESSAGE_TYPE_COMMENT = "comment";
    public static final String MESSAGE_TYPE_DRAFT = "draft";
    public static final String MESSAGE_TYPE_ICEBREAKER = "icebreaker";
    public static final String MESSAGE_TYPE_ICEBREAKER_BACK = "re_icebreaker";
    public static final String MESSAGE_TYPE_PHOTO_REQUEST = "photo_request";
    public static final String MESSAGE_TYPE_PHOTO_REQUEST_ACCEPTED = "photo_request_accepted";
    public static final String MESSAGE_TYPE_PHOTO_RELEASE = "photo_release";
    public static final String MESSAGE_TYPE_REMOVEPARTNER = "removepartner";
    /**
     * Status value that isNew tests against, ignoring case.
     */
    public static final String MESSAGE_STATUS_NEW = "new";

    /**
     * JSON key names. PARTNER and MESSAGE_SENDER_PARTNER share the string "partner": the first is
     * used as a key and the second as a sender value.
     */
    public static final String MESSAGE_STATUS = "message_status";
    public static final String MESSAGE_SENDER = "message_sender";
    public static final String MESSAGE_TYPE = "message_type";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_ID_CRYPTED = "message_id_crypted";
    public static final String MESSAGE_DATE_DISPLAY = "message_date_display";
    public static final String MESSAGE_DATE_TIME_DISPLAY = "message_date_time_display";
    public static final String MESSAGE_DATE = "message_date";
    public static final String MESSAGE_SUBJECT = "message_subject";
    public static final String MESSAGE_BODY = "messageBody";
    public static final String MESSAGE_TYPE_DISPLAY = "message_type_display";
    public static final String MESSAGE_IS_REPORTED = "message_is_reported";
    public static final String MESSAGE_CAN_BE_DELETED = "message_can_be_deleted";
    public static final String PARTNER = "partner";
    public static final String MESSAGE_DELETE_DATE = "message_delete_date";
    public static final String MESSAGE_SENDER_PARTNER = "partner";
    public static final String MESSAGE_SENDER_ME = "me";

    /**
     * This field has no annotation, so Gson reads and writes it under its Java name. The title
     * constructor sets it to true.
     */
    boolean isNewMessages;

    @SerializedName(MESSAGE_ID)
    public String messageId;

    @SerializedName(MESSAGE_STATUS)
    public String messageStatus;

    @SerializedName(MESSAGE_SENDER)
    public String messageSender;

    @SerializedName(MESSAGE_TYPE)
    public String messageType;

    @SerializedName(MESSAGE_ID_CRYPTED)
    public String messageIdCrypted;

    @SerializedName(MESSAGE_DATE_DISPLAY)
    public String messageDateDisplay;

    @SerializedName(MESSAGE_DATE_TIME_DISPLAY)
    public String messageDateTimeDisplay;

    @SerializedName(MESSAGE_DATE)
    public String messageDate;

    @SerializedName(MESSAGE_SUBJECT)
    public String messageSubject;

    @SerializedName(MESSAGE_BODY)
    public MessageBodyGson messageBody;

    @SerializedName(MESSAGE_TYPE_DISPLAY)
    public String messageTypeDisplay;

    @SerializedName(MESSAGE_IS_REPORTED)
    public boolean messageIsReported;

    @SerializedName(MESSAGE_CAN_BE_DELETED)
    public boolean messageCanBeDeleted;

    @SerializedName(PARTNER)
    public ProfileGson partner;

    @SerializedName(MESSAGE_DELETE_DATE)
    public String messageDeleteDate;
    
    /**
     * title and checked also have no annotation, so Gson uses the field names as keys; the second
     * constructor fills title.
     */
    public String title;
    public int checked;

    /**
     * No-argument constructor that Gson uses before it fills the fields from JSON.
     */
    public MessageGson() {
    }

    /**
     * Sets status and sender to "fake", which makes isNew, isSentByMe and isSentByPartner all
     * return false, and sets the date to the empty string. messageId stays null, so getId throws
     * on this entry.
     */
    public MessageGson(String title) {
        this.title = title;
        this.isNewMessages = true;
        this.messageStatus = "fake";
        this.messageSender = "fake";
        this.messageDate = "";
    }

    public boolean isNew() {
        // Calling equalsIgnoreCase on the constant keeps a null status from throwing: null gives
        // false and "NEW" gives true.
        return MESSAGE_STATUS_NEW.equalsIgnoreCase(messageStatus);
    }

    public boolean isSentByMe() {
        // Uses the same null-tolerant comparison: "me" or "ME" gives true, while "partner" or null
        // gives false.
        return MESSAGE_SENDER_ME.equalsIgnoreCase(messageSender);
    }

    public boolean isSentByPartner() {
        return MESSAGE_SENDER_PARTNER.equalsIgnoreCase(messageSender);
    }

    public long getId() {
        // Parses messageId as a decimal long, so "1042" gives 1042. A null or non-numeric id
        // throws NumberFormatException.
        return Long.valueOf(messageId);
    }

    public String getMessageDeleteDate() {
        return messageDeleteDate;
    }

    public void setMessageDeleteDate(String messageDeleteDate) {
        this.messageDeleteDate = messageDeleteDate;
    }
}
