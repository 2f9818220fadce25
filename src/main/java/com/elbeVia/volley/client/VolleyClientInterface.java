/*
 * Callbacks a client implements to hear of session loss and server maintenance.
 */
package com.elbeVia.volley.client;

public interface VolleyClientInterface {
    void onSessionLost();
    void onServerMaintenance();
}
