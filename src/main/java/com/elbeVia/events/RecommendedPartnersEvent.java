/*
 * Empty event type: it carries no data, so receivers react to its class alone.
 */
package com.elbeVia.events;

public class RecommendedPartnersEvent {
}
