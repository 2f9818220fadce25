/*
 * Mutable event pairing a profile with a message; both public fields start null and each setter
 * returns the same instance, so values can be chained after construction.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.messageModule.messages.MessageGson;
import com.elbeVia.gsonModels.userModule.ProfileGson;

public class LaunchChatEvent {
	public ProfileGson profileGson;
	public MessageGson messageGson;

	// ==================== GETTERS AND SETTERS ==================== //

	public ProfileGson getProfileGson() {
		return profileGson;
	}

	/**
	 * Returns this so both values can be set in one chain.
	 */
	public LaunchChatEvent setProfileGson(ProfileGson profileGson) {
		this.profileGson = profileGson;
		return this;
	}

	public MessageGson getMessageGson() {
		return messageGson;
	}

	public LaunchChatEvent setMessageGson(MessageGson messageGson) {
		this.messageGson = messageGson;
		return this;
	}
}
