/*
 * Mutable carrier of seven values: a profile, a time string, a SetResponseGson, a
 * ShowResponseGson, an integer state and two flags. The constructor fills all seven at once. Every
 * field is also public and each setter assigns one value and returns this, so sender or receiver
 * can adjust values in a chain.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.messageModule.messages.icebreaker.show.ShowResponseGson;
import com.elbeVia.gsonModels.registerModule.SetResponseGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;

public class LaunchIcebreakerEvent {
    public ProfileGson profile;
    public String time;
    public SetResponseGson forfeitQuestion;
    public ShowResponseGson showResponse;
    /**
     * state is a raw int with no range check; this class gives its values no meaning.
     */
    public int state;
    /**
     * backStack and noMenu are plain flags stored exactly as given; the constructor requires both,
     * so there is no default.
     */
    public boolean backStack;
    public boolean noMenu;

    /**
     * All seven arguments are stored unchanged, nulls included; nothing is validated or copied.
     */
    public LaunchIcebreakerEvent(ProfileGson profile, String time, SetResponseGson forfeitQuestion, ShowResponseGson showResponse, int state, boolean backStack, boolean noMenu) {
        this.profile = profile;
        this.time = time;
        this.forfeitQuestion = forfeitQuestion;
        this.showResponse = showResponse;
        this.state = state;
        this.backStack = backStack;
        this.noMenu = noMenu;
    }

    // ==================== GETTERS AND SETTERS ==================== //

    public ProfileGson getProfile() {
        return profile;
    }

    /**
     * Setters change this shared instance, so every holder of the event sees the new value.
     */
    public LaunchIcebreakerEvent setProfile(ProfileGson profile) {
        this.profile = profile;
        return this;
    }

    public String getTime() {
        return time;
    }

    public LaunchIcebreakerEvent setTime(String time) {
        this.time = time;
        return this;
    }

    public SetResponseGson getForfeitQuestion() {
        return forfeitQuestion;
    }

    public LaunchIcebreakerEvent setForfeitQuestion(SetResponseGson forfeitQuestion) {
        this.forfeitQuestion = forfeitQuestion;
        return this;
    }

    public ShowResponseGson getShowResponse() {
        return showResponse;
    }

    public LaunchIcebreakerEvent setShowResponse(ShowResponseGson showResponse) {
        this.showResponse = showResponse;
        return this;
    }

    public int getState() {
        return state;
    }

    public LaunchIcebreakerEvent setState(int state) {
        this.state = state;
        return this;
    }

    public boolean getBackStack() {
        return backStack;
    }

    public LaunchIcebreakerEvent setBackStack(boolean backStack) {
        this.backStack = backStack;
        return this;
    }

    public boolean getNoMenu() {
        return noMenu;
    }

    public LaunchIcebreakerEvent setNoMenu(boolean noMenu) {
        this.noMenu = noMenu;
        return this;
    }
}
