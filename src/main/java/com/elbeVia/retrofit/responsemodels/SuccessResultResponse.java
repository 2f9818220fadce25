package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A primitive, so a missing "result" reads as false (a failure to the callers).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuccessResultResponse {

    @JsonProperty("result")
    public boolean result;

    public boolean isResult() {
        return result;
    }
}
