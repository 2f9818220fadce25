/*
 * Holds one message id; it is 0 until setMessageId is called, which returns this for chaining.
 */
package com.elbeVia.events;

public class MessageRemoveEvent {
	public long messageId;

	// ==================== GETTERS AND SETTERS ==================== //

	public long getMessageId() {
		return messageId;
	}

	public MessageRemoveEvent setMessageId(long messageId) {
		this.messageId = messageId;
		return this;
	}
}
