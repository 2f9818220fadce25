package com.elbeVia.gsonModels.infoProfileModule;

/**
 * The JSON key is the field name "deleted"; if the key is absent the value stays false.
 */
public class RemoveResponseGson {

    /**
     * deleted : A  boolean value indicating whether the action was executed.
     */

    public boolean deleted;
}
