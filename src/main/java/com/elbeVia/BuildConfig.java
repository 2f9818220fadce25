package com.elbeVia;

import java.util.HashMap;
import java.util.Map;

/**
 * Build settings read by the code (a Gradle build generates this class from buildConfigField).
 */
public final class BuildConfig {

    /**
     * Countries whose location is entered as a zip code, mapped to the exact zip length. GB codes
     * are alphanumeric; TR is not listed, it uses province, district and location.
     */
    public static final Map<String, Integer> ZIP_COUNTRIES = new HashMap<String, Integer>() {{
        put("DE", 5);
        put("GB", 7);
    }};
}
