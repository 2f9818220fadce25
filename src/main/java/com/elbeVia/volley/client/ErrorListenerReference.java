/*
 * Wraps an error listener in a weak reference and forwards each error to it only while the
 * listener has not been garbage-collected.
 */
package com.elbeVia.volley.client;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.lang.ref.WeakReference;

public class ErrorListenerReference implements Response.ErrorListener {
    /**
     * Weak reference, so the listener can be collected while a request is still pending.
     */
    private final WeakReference<Response.ErrorListener> listenerRef;

    public ErrorListenerReference(Response.ErrorListener errorListener) {
        listenerRef = new WeakReference<Response.ErrorListener>(errorListener);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A null here means the listener was collected, and the error is dropped without notice.
        Response.ErrorListener errorListener = listenerRef.get();
        if (errorListener != null) errorListener.onErrorResponse(error);
    }
}
