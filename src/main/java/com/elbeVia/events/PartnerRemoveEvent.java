/*
 * Holds one partner id, 0 until setPartnerId runs; the setter returns this, so creation and
 * assignment chain.
 */
package com.elbeVia.events;

public class PartnerRemoveEvent {
	public long partnerId;

	// ==================== GETTERS AND SETTERS ==================== //

	public long getPartnerId() {
		return partnerId;
	}

	public PartnerRemoveEvent setPartnerId(long partnerId) {
		this.partnerId = partnerId;
		return this;
	}
}
