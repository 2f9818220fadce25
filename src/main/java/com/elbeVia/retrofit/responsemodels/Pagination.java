/*
 * Paging counters held as primitive ints, so any key missing from the response reads as zero.
 */
package com.elbeVia.retrofit.responsemodels;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Pagination
{
    public int total;
    public int pages;
    public int size;
    public int page;
}
