/*
 * Paging counters total, pages, page and size, read by field name; absent keys give 0.
 */
package com.elbeVia.gsonModels.baseModule;

public class PagingGson {

    public int total;

    public int pages;

    public int page;

    public int size;

}
