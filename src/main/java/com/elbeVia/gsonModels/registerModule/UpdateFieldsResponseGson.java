/*
 * Wraps one UpdateResponseGson, which Gson reads from the key update.
 */
package com.elbeVia.gsonModels.registerModule;

public class UpdateFieldsResponseGson {
    public UpdateResponseGson update;
}
