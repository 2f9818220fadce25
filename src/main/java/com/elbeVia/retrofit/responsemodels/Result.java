package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The envelope of every REST answer: {"success":..., "errors":..., "response":{...}}. Only the inner
 * response is read; it is null when the key is absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Result<T> {

    @JsonProperty("response")
    public T response;

    public T getResponse() {
        return response;
    }
}
