/*
 * The text of one message, its display form, a blur flag and optional extra smile data; unknown
 * keys are ignored.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessageBody {
    public Long message_id;
    public String message_text;
    public String message_text_display;
    public Boolean message_text_blurred;
    public AdditionalMessageData message_additional_data;
}
