/*
 * Immutable event carrying a single ProfileGson, set at construction and returned unchanged by
 * getProfile.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.userModule.ProfileGson;

public class LoginCompleteEvent {
    private final ProfileGson profile;

    public LoginCompleteEvent(ProfileGson profile) {
        this.profile = profile;
    }

    public ProfileGson getProfile() {
        return profile;
    }
}
