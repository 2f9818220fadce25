/*
 * Immutable event holding a profile, a time string and a backStack flag, all fixed by the
 * constructor and exposed through getters.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.userModule.ProfileGson;

public class PhotoReleaseEvent {
    private final ProfileGson profile;
    /**
     * time is kept as a String exactly as passed; no parsing or format check happens here.
     */
    private final String time;
    private final boolean backStack;
    public PhotoReleaseEvent(ProfileGson profile, String time, boolean backStack) {
        this.profile = profile;
        this.time = time;
        this.backStack = backStack;
    }
    public ProfileGson getProfile() {
        return this.profile;
    }
    public String getTime() {
        return this.time;
    }
    public boolean getBackStack() {
        return this.backStack;
    }
}
