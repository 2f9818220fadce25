/*
 * Extra smile data attached to a message body; unknown keys are ignored and absent ones stay null.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AdditionalMessageData {
    public Integer smile_answer;
    public String smile_message;
    public String smile_sub_type;
}
