/*
 * Gson deserializer that reads booleans from their string form: only "true" and "1", in any case,
 * give true, so "TRUE" is true while "yes", "0" and "false" are false.
 */
package com.elbeVia.gsonModels;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class BooleanDeserializer implements JsonDeserializer<Boolean> {

    @Override
    public Boolean deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        String value = json.getAsString().toLowerCase();
        return "true".equals(value) || "1".equals(value);
    }
}
