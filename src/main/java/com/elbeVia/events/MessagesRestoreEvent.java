/*
 * Data-free event: its type alone is the signal, and the constructor does nothing.
 */
package com.elbeVia.events;

public class MessagesRestoreEvent {
	public MessagesRestoreEvent() {
	}
}
