/*
 * Immutable event holding a profile, two integer codes and a backStack flag, all fixed by the
 * constructor and exposed through getters.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.userModule.ProfileGson;

/*****************************************************************************************
 * Class Name: ShowProfileItemEvent
 * Purpose: Event is raised when a user profile is selected.
 *****************************************************************************************/
public class ShowProfileItemEvent {
    // ========================= FIELDS ========================= //
    private final ProfileGson profile;
    /**
     * state and launchAction are separate raw ints with no validation; swapping them at a
     * constructor call still compiles, so argument order must be kept.
     */
    private final int state;
    /**
     * backStack is stored as given and cannot change after construction.
     */
    private final boolean backStack;
    private final int launchAction;

    // ======================= CONSTRUCTOR ======================= //
    public ShowProfileItemEvent(ProfileGson profile, int state, boolean backStack, int launchAction) {
        this.profile = profile;
        this.state = state;
        this.backStack = backStack;
        this.launchAction = launchAction;
    }

    // ========================= GETTERS ========================= //

    public ProfileGson getProfile() {
        return profile;
    }

    public int getState() {
        return state;
    }

    public boolean getBackStack() {
        return backStack;
    }

    public int getLaunchAction() {
        return launchAction;
    }

}
