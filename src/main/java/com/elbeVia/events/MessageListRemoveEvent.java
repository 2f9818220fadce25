/*
 * Wraps a list of MessageGson items in a public field; the list reference is stored as passed,
 * without copying.
 */
package com.elbeVia.events;

import com.elbeVia.gsonModels.messageModule.messages.MessageGson;

import java.util.List;

public class MessageListRemoveEvent {
	public List<MessageGson> messageGsonList;

	public MessageListRemoveEvent(List<MessageGson> messageGsonList) {
		this.messageGsonList = messageGsonList;
	}
}
