/*
 * One page of messages together with its Pagination data; unknown top-level keys are ignored.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MessagesResponse {

    public Pagination pagination;
    public List<Message> messages;
}
