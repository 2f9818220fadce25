/*
 * Immutable event holding a list of MessageGson items, a partner profile and a backStack flag,
 * each set once in the constructor and read through a getter.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;

import java.util.List;

public class LaunchSmileEvent {
    private final List<MessageGson> smiles;
    private final ProfileGson partnerProfile;
    private final boolean backStack;
    public LaunchSmileEvent(List<MessageGson> smiles, ProfileGson partnerProfile, boolean backStack) {
        // The list reference is kept as passed, so later changes by the caller show through
        // getSmiles.
        this.smiles = smiles;
        this.partnerProfile = partnerProfile;
        this.backStack = backStack;
    }
    public List<MessageGson> getSmiles() {
        return this.smiles;
    }
    public ProfileGson getPartnerProfile() {
        return this.partnerProfile;
    }
    public boolean getBackStack() {
        return this.backStack;
    }
}
