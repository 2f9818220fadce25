/*
 * Empty event type: it carries no data, so only its class tells receivers anything.
 */
package com.elbeVia.events;

public class AddPhotoEvent {
}
