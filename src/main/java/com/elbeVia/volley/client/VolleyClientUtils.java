/*
 * Sends requests built from request holders and recovers from an expired session by logging in
 * again with the stored credentials. Requests run either asynchronously through VolleyTask or by
 * blocking on a RequestFuture. A session is judged lost when the server answers 403 with a JSON
 * body whose unauthorized code is "login_required". The blocking path logs in again and resends
 * the request once. The async path logs in and then restarts the task, or logs out locally and
 * cancels every queued request when login is impossible. SessionRetryPolicy keeps Volley from
 * retrying a request whose session has expired.
 */
package com.elbeVia.volley.client;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.elbeVia.gsonModels.responses.Forbidden403Response;
import com.elbeVia.gsonModels.responses.LoginMainResponseGson;
import com.elbeVia.main.EciftApplication;
import com.elbeVia.utils.SessionManager;
import com.elbeVia.utils.Util;
import com.elbeVia.volley.VolleyInstance;
import com.elbeVia.volley.requestHolders.GenericRequestBase;
import com.elbeVia.volley.requestHolders.login.LoginRequestHolder;
import com.elbeVia.volley.requests.GsonRequest;
import com.elbeVia.volley.tasks.VolleyTask;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class VolleyClientUtils {
    private static final String TAG = VolleyClientUtils.class.getSimpleName();

    /**
     * Two minutes: 2 * 1000 * 60 = 120000 ms.
     */
    private static final long REQUEST_TIMEOUT_MILLIS = 2 * 1000 * 60L;

    public static <Q extends GenericRequestBase<P>, P> void performVolleyTask(
            final Q requestHolder,
            final Response.Listener<P> successListener, final Response.ErrorListener errorListener) {
        VolleyTask<Q, P> task = new VolleyTask<>(requestHolder, successListener, errorListener);
        task.doTask();
    }

    /**
     * Blocks the calling thread, so it must not run on the main thread. It returns the parsed
     * response, or null on interruption, timeout or any error. Errors carrying a VolleyError are
     * also passed to originalErrorListener, unless the request is resent after a successful
     * re-login.
     */
    public static <Q extends GenericRequestBase<P>, P> P synchronousRequest(final Q genericRequestBase, final Response.ErrorListener originalErrorListener) {
        boolean reTry = true;
        // Becomes true after the first re-login attempt, so the request is resent at most once.
        boolean retriable = false;
        while (reTry) {
            // A fresh future per pass, because a future completes only once and cannot be reused
            // for the resent request.
            RequestFuture<P> response = RequestFuture.newFuture();
            final Request<P> request = genericRequestBase.getRequest(response, response, null);
            VolleyInstance.getInstance(EciftApplication.getInstance()).getRequestQueue().add(request);

            try {
                return response.get(REQUEST_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS); // this will block
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                if (e.getCause() instanceof VolleyError) {
                    VolleyError volleyError = (VolleyError) e.getCause();

                    // Requests flagged as not needing a session skip re-login. For example, a
                    // first 403 "login_required" followed by a successful reLogin loops once more.
                    // A second 403 on the resend goes straight to the listener.
                    if (!retriable && requireSession(request) && isSessionLost(volleyError)) {
                        if (reLogin()) {
                            retriable = true;
                            continue;
                        } else {
                            // Login failed: the loop ends and the original session error is
                            // reported below.
                            retriable = true;
                            reTry = false;
                        }
                    }

                    originalErrorListener.onErrorResponse(volleyError);
                }
                e.printStackTrace();
            } catch (TimeoutException e) {
                e.printStackTrace();
            }

            // Every path that does not continue ends the loop, so the method then returns null.
            reTry = false;
        }

        return null;
    }

    /**
     * True only for a 403 whose body parses to a response with unauthorized.code equal to
     * "login_required". Other statuses, empty bodies and parse failures give false.
     */
    public static boolean isSessionLost(VolleyError volleyError) {
        final Forbidden403Response forbidden403Response = getForbidden403Response(volleyError);
        return forbidden403Response != null
                && forbidden403Response.unauthorized != null
                && "login_required".equals(forbidden403Response.unauthorized.code);
    }

    /**
     * Returns null unless the status is 403 and the body is non-empty. The body is decoded as
     * UTF-8 and parsed as JSON, and a parse failure also yields null.
     */
    public static Forbidden403Response getForbidden403Response(VolleyError volleyError) {
        if (volleyError.networkResponse != null
                && volleyError.networkResponse.statusCode == 403
                && volleyError.networkResponse.data != null
                && volleyError.networkResponse.data.length != 0) {
            final String body = new String(volleyError.networkResponse.data, StandardCharsets.UTF_8);
            try {
                return Util.fromJson(body, Forbidden403Response.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Synchronous login with the stored user and password. It returns true only when the server
     * reports success, after saving the new session id and timeout. It blocks the calling thread
     * like synchronousRequest.
     */
    public static boolean reLogin() {
        if (!SessionManager.hasCredentials()) return false;

        // Collects the login error so it is not forwarded anywhere else.
        final ErrorResult errorResult = new ErrorResult();

        String user = SessionManager.getUser();
        String pass = SessionManager.getPass();

        final LoginMainResponseGson loginMainResponseGson =
                synchronousRequest(
                new LoginRequestHolder(EciftApplication.getInstance(),
                        user, pass),
                errorResult);

        if (loginMainResponseGson != null && loginMainResponseGson.success) {
            SessionManager.setSession(user, pass,
                    loginMainResponseGson.response.login_response.sessionId,
                    loginMainResponseGson.response.login_response.timeout);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Async counterpart used when a VolleyTask gets a session error. On success it stores the new
     * session and reruns the task.
     */
    public static <Q extends GenericRequestBase<P>, P>  void reLogin(final VolleyTask task, final VolleyError error) {
        // Without stored credentials no login is possible: the session is dropped locally, the
        // task gets the original error, and every pending request is cancelled.
        if (!SessionManager.hasCredentials()) {
            SessionManager.localLogout();
            task.onErrorResponse(error);
            clearRequestQueue();
            return;
        }

        final String user = SessionManager.getUser();
        final String pass = SessionManager.getPass();
        performVolleyTask(
                new LoginRequestHolder(EciftApplication.getInstance(), user, pass),
                response -> {
                    if (response.response.success) {
                        SessionManager.setSession(user, pass, response.response.login_response.sessionId, response.response.login_response.timeout);
                        // Reruns the whole task, so its request is rebuilt and picks up the new
                        // session.
                        task.doTask();//restart operation
                    } else {
                        SessionManager.localLogout();
                        task.onErrorResponse(error);
                        clearRequestQueue();
                    }
                },
                errorReLogin -> {
                    SessionManager.localLogout();
                    // Here the task receives the login error, not the original one.
                    task.onErrorResponse(errorReLogin);
                    clearRequestQueue();
                });
    }

    public static void clearRequestQueue() {
        VolleyInstance instance = VolleyInstance.getInstance(EciftApplication.getInstance());
        // The filter accepts every request, so all requests in the shared queue are cancelled,
        // whoever queued them.
        instance.getRequestQueue().cancelAll(request -> true);
    }

    /**
     * Listener that only stores the last error for the caller to inspect.
     */
    public static class ErrorResult implements Response.ErrorListener {
        public VolleyError error;

        @Override
        public void onErrorResponse(VolleyError volleyError) {
            this.error = volleyError;
        }
    }

    /**
     * Any request that is not a GsonRequest counts as needing a session.
     */
    public static <P> boolean requireSession(Request<P> request) {
        return !(request instanceof GsonRequest) || ((GsonRequest) request).isRequireSession();
    }

    /**
     * Rethrows a session-lost error at once, so Volley does not resend with the expired session
     * and the error reaches the listener. Other errors follow the normal retry and backoff rules.
     */
    public static class SessionRetryPolicy extends DefaultRetryPolicy {
        public SessionRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
            super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
        }

        @Override
        public void retry(VolleyError error) throws VolleyError {
            if (isSessionLost(error)) throw error;
            else super.retry(error);
        }
    }
}
