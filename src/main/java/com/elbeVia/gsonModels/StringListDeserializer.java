/*
 * Gson deserializer that turns a JSON array into a StringList of each element's string form,
 * presized to the array length, and turns any other value into a one-item list; for example, ["a",
 * 2] gives [a, 2] and "x" gives [x].
 */
package com.elbeVia.gsonModels;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class StringListDeserializer implements JsonDeserializer<StringList> {

    @Override
    public StringList deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            if (json.isJsonArray()) {
                JsonArray jsonArray = json.getAsJsonArray();
                StringList stringList = new StringList(jsonArray.size());
                for(int i = 0; i < jsonArray.size(); i++) {
                    stringList.add(jsonArray.get(i).getAsString());
                }
                return stringList;
            } else {
                return new StringList(json.getAsString());
        }
    }
}
