/*
 * One message as returned by the server, with the partner profile, enum-typed kind, folder and
 * sender, dates in several display forms, status flags and the body. Unknown keys are ignored.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Message
{
    public Profile partner;
    /**
     * message_type, message_folder and message_sender are enums. A value outside their constants
     * cannot be mapped, and with default Jackson settings it fails deserialization despite
     * ignoreUnknown.
     */
    public MessageType message_type;
    public String message_type_display;
    /**
     * The numeric timestamp sits beside preformatted date strings; nothing here derives one from
     * the other.
     */
    public Long message_date_timestamp;
    public String message_date_display;
    public String message_date_time_display;
    public String message_date_time_iso_display;
    public String message_status;
    public Boolean message_is_reported;
    public Boolean message_can_be_deleted;
    public Boolean message_can_be_restored;
    public MessageFolder message_folder;
    public String message_display_in_folder;
    public String message_delete_date;
    public String message_delete_date_display;
    public MessageSender message_sender;
    public String message_partner_user_id_crypted;
    public String message_subject;
    public String message_subject_display;
    public String message_subject_sent_display;
    public String message_subject_received_display;
    public Integer message_photo_release;

    public Integer message_count_new;
    public Long message_id;
    public String message_id_crypted;
    public String message_owner_user_id_crypted;
    public String message_replied_message_id_crypted;

    /**
     * Unlike its snake-case neighbours, messageBody binds only to a JSON key spelled
     * "messageBody".
     */
    public MessageBody messageBody;

}
