/*
 * Minimal read-only view of a profile, which ProfileGson implements from its fields.
 */
package com.elbeVia.gsonModels.userModule;

public interface ProfileMinGson {
    long getId();

    String getUserNameProfileDisplay();

    boolean getUserFriendOfPartner();

    String getUserIdCrypted();

    boolean getUserIsFavoriteOfPartner();
}
