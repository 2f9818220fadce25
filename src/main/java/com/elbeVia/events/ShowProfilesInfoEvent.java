/*
 * Immutable event holding an adapter reference with an int position and an int state, all fixed at
 * construction and read through getters.
 */
package com.elbeVia.events;

import com.elbeVia.utils.adapters.UsersAdapter;

/******************************************************************************************
 * Class Name: ShowProfilesInfoEvent
 * Purpose: Contains information about which user has been selected in a UsersAdapter
 ******************************************************************************************/
public class ShowProfilesInfoEvent {
	// ========================= FIELDS ========================= //
	private final UsersAdapter usersAdapter;
	/**
	 * position is not checked against the adapter here; the adapter is held by reference, so it
	 * stays reachable as long as the event does.
	 */
	private final int position;
	private final int state;

	// ======================= CONSTRUCTOR ======================= //
	public ShowProfilesInfoEvent(UsersAdapter usersAdapter, int position, int state) {
		this.usersAdapter = usersAdapter;
		this.position = position;
		this.state = state;
	}

	// ========================= GETTERS ========================= //
	public UsersAdapter getUsersAdapter() {
		return usersAdapter;
	}

	public int getPosition() {
		return position;
	}

	public int getState() {
		return state;
	}
}
