/*
 * Success flag from JSON; it stays false when the key is absent.
 */
package com.elbeVia.gsonModels.responses;

public class SimpleSuccessResponseGson {
    public boolean success;
}
