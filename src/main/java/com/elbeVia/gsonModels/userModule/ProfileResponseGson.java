/*
 * Wrapper whose single profile field receives the deserialized ProfileGson.
 */
package com.elbeVia.gsonModels.userModule;

public class ProfileResponseGson {
    public ProfileGson profile;
}
