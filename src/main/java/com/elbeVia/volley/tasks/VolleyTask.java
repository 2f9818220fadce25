/*
 * Runs one request from a request holder and routes its outcome. doTask must come first: it builds
 * the Volley request with this task as both listeners, stores it, and queues it. A success goes to
 * the caller's listener, and the session is extended when the holder requires one. A lost session
 * gets a single re-login attempt, then the shared client callback. A 503 goes to the maintenance
 * callback. Any other error reaches the caller's error listener while the failed request is
 * registered for lookup.
 */
package com.elbeVia.volley.tasks;

import android.util.Log;

import androidx.collection.ArrayMap;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.client.VolleyClientInterface;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.GenericRequestBase;

import java.net.HttpURLConnection;

public class VolleyTask<Q extends GenericRequestBase<P>, P> implements Response.Listener<P>, Response.ErrorListener {

    private static final String TAG = VolleyTask.class.getSimpleName();
    private final String tag;

    /**
     * Static, so one client callback serves every task; removeVolleyClientInterface clears it only
     * when the same instance is passed, so an old owner can't remove a newer one.
     */
    private static VolleyClientInterface volleyClientInterface= null;

    public static void setVolleyClientInterface(VolleyClientInterface volleyClientInterface) {
        VolleyTask.volleyClientInterface = volleyClientInterface;
    }

    public static void removeVolleyClientInterface(VolleyClientInterface volleyClientInterface) {
        if (VolleyTask.volleyClientInterface == volleyClientInterface) {
            VolleyTask.volleyClientInterface = null;
        }
    }

    private final Response.Listener<P> listener;
    private final Response.ErrorListener errorListener;
    private final Q requestHolder;

    private Request<P> request;

    /**
     * Limits re-login to one attempt per task; a second session loss goes to onSessionLost or
     * falls through to the error listener.
     */
    private boolean reLoginTried = false;

    /**
     * Holds an error's request only while the error listener runs, so getRequestForError answers
     * just inside that callback.
     */
    private static final ArrayMap<VolleyError, Request> requestsForErrors = new ArrayMap<>();

    public static Request getRequestForError(VolleyError error) {
        return requestsForErrors.get(error);
    }


    public VolleyTask(Q requestHolder, Response.Listener<P> listener, Response.ErrorListener errorListener) {
        this.tag = getClass().getSimpleName();
        this.listener = listener;
        this.errorListener = errorListener;
        this.requestHolder = requestHolder;
    }

    @Override
    public void onResponse(P response) {
        try {
            if (listener != null) {
                listener.onResponse(response);
            }
        } finally {
            if (requireSession()) {
                SessionManager.extendSession();
            }
        }
    }



    @Override
    public void onErrorResponse(VolleyError error) {


        if (VolleyClientUtils.isSessionLost(error)) {
            if (VolleyClientUtils.requireSession(request) && !reLoginTried) {
                reLoginTried = true;
                VolleyClientUtils.reLogin(this, error);
                return;
            }
            // Without a client callback the error falls through to the 503 check and then to the
            // error listener.
            if (volleyClientInterface != null) {
                volleyClientInterface.onSessionLost();
                return;
            }

        }

        // A 503 also reaches the error listener when no client callback is set.
        if (error.networkResponse != null && error.networkResponse.statusCode == HttpURLConnection.HTTP_UNAVAILABLE) {// 503
            if (volleyClientInterface != null) {
                volleyClientInterface.onServerMaintenance();
                return;
            }
        }


        if (errorListener != null) {
            // The entry is added before the callback and removed right after, keeping the static
            // map from growing.
            requestsForErrors.put(error, request);
            errorListener.onErrorResponse(error);
            requestsForErrors.remove(error);
        }

    }

    public final void doTask() {
        Log.v(tag, requestHolder.getUrl());
        RequestQueue requestQueue = VolleyInstance.getInstance(requestHolder.getContext()).getRequestQueue();


        request = requestHolder.getRequest(this, this, null);

        if (VolleyClientUtils.requireSession(request)) {
            request.setRetryPolicy(new VolleyClientUtils.SessionRetryPolicy(8000, 0, 1f));
        }

        requestQueue.add(request);
    }

    protected boolean requireSession() {
        return requestHolder.requireSession();
    }

    protected Response.Listener<P> getListener() {
        return listener;
    }

    protected String getUrl() {
        return requestHolder.getUrl();
    }

}
