/*
 * Checks two Gson deserializers by parsing small JSON objects into Holder, whose Boolean field
 * goes through BooleanDeserializer and whose StringList field goes through StringListDeserializer.
 */
package com.elbeVia.gsonModels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeserializersTest {

    static class Holder {
        Boolean flag;
        StringList values;
    }

    /**
     * Each adapter is bound to the exact declared type of a Holder field, so only flag and values
     * pass through the custom deserializers.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Boolean.class, new BooleanDeserializer())
            .registerTypeAdapter(StringList.class, new StringListDeserializer())
            .create();

    private Holder parse(String json) {
        return gson.fromJson(json, Holder.class);
    }

    @Test
    public void booleanAcceptsTrueInAnyCaseAndOneOnly() {
        assertTrue(parse("{\"flag\":\"TRUE\"}").flag);
        // A number 1 and a string "1" both give true.
        assertTrue(parse("{\"flag\":1}").flag);
        assertTrue(parse("{\"flag\":\"1\"}").flag);
        // assertFalse on a null Boolean would throw on unboxing, so these lines also show that
        // rejected inputs give false, not null.
        assertFalse(parse("{\"flag\":\"yes\"}").flag);
        assertFalse(parse("{\"flag\":0}").flag);
    }

    @Test
    public void stringListTakesAnArrayOrASingleValue() {
        assertEquals("a,2", parse("{\"values\":[\"a\",2]}").values.flattened(","));
        // A bare string becomes a one-element list, and the number 2 inside the array comes out as
        // "2".
        assertEquals("single", parse("{\"values\":\"single\"}").values.flattened(","));
    }
}
