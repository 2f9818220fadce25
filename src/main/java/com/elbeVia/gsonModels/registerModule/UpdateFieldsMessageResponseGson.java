/*
 * Gson fills the update string from the key update.
 */
package com.elbeVia.gsonModels.registerModule;

public class UpdateFieldsMessageResponseGson {
    public String update;
}
