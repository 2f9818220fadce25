/*
 * Reads a response's boolean "favourite" key; a missing key leaves false.
 */
package com.elbeVia.gsonModels.favouriteModule;

@SuppressWarnings("all")
public class AddResponseGson {

    public boolean favourite;
}
