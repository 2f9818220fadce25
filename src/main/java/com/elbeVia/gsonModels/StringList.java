package com.elbeVia.gsonModels;

import android.text.TextUtils;

import java.util.ArrayList;

public class StringList extends ArrayList<String> {
    /**
     * Builds a list holding just the given string.
     */
    public StringList(String s) {
        super(0);
        add(s);
    }

    public StringList() {
        super();
    }

    public StringList(int capacity) {
        super(capacity);
    }

    /**
     * Builds a flat String representation of the list by using TextUtils#join
     *
     * @param delimiter String delimiter
     * @return Flattened String
     */
    public String flattened(String delimiter) {
        return this.isEmpty() ? "" : TextUtils.join(delimiter, this);
    }

    @Override
    public String[] toArray() {
        // Returns String[] rather than Object[], sized exactly to the list.
        return toArray(new String[size()]);
    }
}
