/*
 * Reads the "marked" count into updatedMessageCount, left null when absent; unknown keys are
 * ignored.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarkedAsReadCountResponse {
    @JsonProperty("marked")
    public Integer updatedMessageCount;
}
