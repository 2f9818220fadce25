/*
 * Response model of permission flags, each a Boolean that stays null when its key is absent, plus
 * three reason objects. Unknown JSON keys are ignored rather than failing deserialization.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AccesssPermissions {

    public Boolean release_photos;
    public Boolean request_photos;
    public Boolean mark_favourite;
    public Boolean remove_contact;
    public Boolean read_message;
    public Boolean send_message;
    public Boolean send_smile;
    public Boolean send_icebreaker;
    public Boolean full_registered;
    public Boolean read_message_need_premium;
    public SendSmileReason send_smile_reason;
    public ReadMessageReason read_message_reason;
    public SendMessageReason send_message_reason;
    public Boolean send_message_need_premium;

}
