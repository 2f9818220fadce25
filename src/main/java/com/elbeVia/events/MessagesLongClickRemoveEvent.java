/*
 * Carries the single MessageGson given to the constructor in a public, reassignable field.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.messageModule.messages.MessageGson;

public class MessagesLongClickRemoveEvent {
	public MessageGson item;

	public MessagesLongClickRemoveEvent(MessageGson item) {
		this.item = item;
	}
}
