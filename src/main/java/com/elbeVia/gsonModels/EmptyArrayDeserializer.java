package com.elbeVia.gsonModels;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * For an "errors" field that the server sends as an object, but as an empty array ([]) when
 * there are none: the empty array gives null, anything else is read as the field's type.
 */
public class EmptyArrayDeserializer implements JsonDeserializer<Object> {

    @Override
    public Object deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        if (json.isJsonArray() && json.getAsJsonArray().size() == 0) {
            return null;
        }
        return context.deserialize(json, type);
    }
}
