/*
 * Reads the "deleted" count into deletedCount; being an Integer, it stays null rather than zero
 * when the key is missing.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DeletedCountResponse {
    // number of succesfully deleted messages
    @JsonProperty("deleted")
    public Integer deletedCount;
}
