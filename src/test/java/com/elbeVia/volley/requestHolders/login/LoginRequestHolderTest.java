/*
 * Sends the app's login request through its Volley client to the test backend under Robolectric
 * and checks the parsed login reply, then checks that the session it starts carries a second
 * request. The send helper blocks until one of the two Volley callbacks has fired and turns a
 * transport error into a test failure, so each test reads a parsed answer directly. setUp resets
 * the backend before every test, so one test's sessions don't affect the next.
 */
package com.elbeVia.volley.requestHolders.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.volley.VolleyError;
import com.elbeVia.gsonModels.responses.LoginMainResponseGson;
import com.elbeVia.gsonModels.responses.ProfileInfoMainResponseGson;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.volley.client.VolleyClientUtils;
import com.elbeVia.volley.requestHolders.GenericRequestBase;
import com.elbeVia.volley.requestHolders.UserInfoRequestHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

/** The app's login request, sent by the app's Volley client to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginRequestHolderTest {

    private Context context;

    @Before
    public void setUp() {
        TestBackend.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Generic over the holder's parsed type, so each test gets back the reply class that its
     * request holder declares without a cast.
     */
    private <P> P send(GenericRequestBase<P> holder) {
        AtomicReference<P> answer = new AtomicReference<>();
        AtomicReference<VolleyError> error = new AtomicReference<>();
        VolleyClientUtils.performVolleyTask(holder, answer::set, error::set);
        // Both references start null, so the wait ends as soon as either callback has stored its
        // value.
        TestBackend.await(() -> answer.get() != null || error.get() != null);
        // Only a Volley error fails here; a refused login comes back as a normal parsed reply with
        // success false and is left to the test's assertions.
        if (error.get() != null) throw new AssertionError("request failed", error.get());
        return answer.get();
    }

    @Test
    public void seededUserLogsInAndTheSessionCarriesTheNextRequest() {
        LoginMainResponseGson login = send(new LoginRequestHolder(context, TestBackend.ANNA, TestBackend.ANNA_PASSWORD));

        assertTrue(login.response.success);
        assertFalse(login.response.login_response.sessionId.isEmpty());
        assertTrue(login.response.login_response.timeout > 0);
        assertTrue(login.response.login_response.registrationCompleted);
        assertNull(login.response.login_response.errors);

        // The session the login started (cookie) lets the next request read the own profile.
        ProfileInfoMainResponseGson profile = send(new UserInfoRequestHolder(context, true));
        assertEquals(TestBackend.ANNA, profile.response.profile.userEmail);
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        LoginMainResponseGson login = send(new LoginRequestHolder(context, TestBackend.ANNA, "not-" + TestBackend.ANNA_PASSWORD));

        assertFalse(login.response.success);
        assertNull(login.response.login_response.sessionId);
        assertNotNull(login.response.login_response.errors);
        // What SessionManager.login hands to onLoginError.
        assertEquals("The e-mail address or the password is wrong.", login.response.login_response.errors.toString());
        // The backend reports zero sessions because the reset in setUp leaves none and the refused
        // login added none.
        assertEquals(0, TestBackend.state().get("sessions").getAsInt());
    }
}
