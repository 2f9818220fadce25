/*
 * Restored count read from JSON; an absent value stays 0, which isSuccess counts as failure.
 */
package com.elbeVia.gsonModels.responses;

public class RestoreResponseGson {
    public int restored;
}
