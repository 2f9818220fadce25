/*
 * Holds the array read from the JSON key sets, each element a ReasonSet of public fields.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReportUserReasons {

    @JsonProperty("sets")
    public ReasonSet[] sets;

    /**
     * Public fields bind directly: absent numbers stay 0, allowEmpty stays false and arrays stay
     * null. It has no ignoreUnknown annotation of its own.
     */
    public static class ReasonSet {
        public String id;
        public String title;
        public String description;
        public String[] labels;
        public int min;
        public int max;
        public boolean allowEmpty;
        public String[] textboxes;
        public String[] excluding;
        public String resource;
        public int[] values;

    }
}
