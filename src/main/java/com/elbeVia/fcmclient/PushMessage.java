/*
 * Holds a push data payload; Jackson fills the public fields by matching data keys to field names
 * and ignores unknown keys.
 */
package com.elbeVia.fcmclient;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PushMessage {
    public String message_sender_id_crypted;
    public String message_receiver_id_crypted;
    public String message_id_crypted;
    public String type;
    public String message_text;
    public String message_title_received;
}
