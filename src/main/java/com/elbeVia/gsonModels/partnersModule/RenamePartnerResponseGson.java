/*
 * Gson sets result from the key result, and it stays false when that key is absent.
 */
package com.elbeVia.gsonModels.partnersModule;

public class RenamePartnerResponseGson {

    public boolean result;
}
