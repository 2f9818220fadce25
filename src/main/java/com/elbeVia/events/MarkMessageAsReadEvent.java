/*
 * Carries one MessageGson in a public field, set by the constructor and readable directly or
 * through getMessageGson.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.messageModule.messages.MessageGson;

public class MarkMessageAsReadEvent {
	public MessageGson messageGson;

	public MessageGson getMessageGson() {
		return messageGson;
	}

	public MarkMessageAsReadEvent(MessageGson messageGson) {
		this.messageGson = messageGson;
	}
}
