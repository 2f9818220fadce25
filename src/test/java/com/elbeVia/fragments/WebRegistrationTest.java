package com.elbeVia.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.utils.ApiConfiguration;
import com.elbeVia.utils.SessionManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** An incomplete registration at login goes on in the web view and comes back to login. */
@RunWith(RobolectricTestRunner.class)
public class WebRegistrationTest {

    @Before
    public void setUp() {
        TestBackend.reset();
    }

    @Test
    public void incompleteRegistrationOpensTheWebViewAndItsCompletionPageLogsIn() throws Exception {
        BaseActivity app = AppDriver.launch();
        AppDriver.login(app, TestBackend.FARAH, TestBackend.FARAH_PASSWORD);
        TestBackend.await(() -> AppDriver.screen(app) instanceof WebViewFragment);
        WebView web = ((WebViewFragment) AppDriver.screen(app)).getWebView();

        // Robolectric's WebView loads nothing: the web login form goes to the stand-in's web pages
        // (never the real host), and the WebView's client is told of the page it is sent on to.
        String path = Uri.parse(ApiConfiguration.URL_LOGIN_WEB).getPath();
        HttpURLConnection form = (HttpURLConnection) new URL(TestBackend.url() + path).openConnection();
        form.setInstanceFollowRedirects(false);
        form.setDoOutput(true);
        try (OutputStream out = form.getOutputStream()) {
            out.write(("email=" + Uri.encode(TestBackend.FARAH) + "&password=" + Uri.encode(TestBackend.FARAH_PASSWORD)).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(303, form.getResponseCode());
        String completed = ApiConfiguration.URL_LOGIN_WEB.replace(path, form.getHeaderField("Location"));
        assertTrue(completed.endsWith(ApiConfiguration.URL_REGISTRATION_COMPLETE_SUFFIX));
        WebViewClient client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, completed, null);
        client.onPageFinished(web, completed);

        TestBackend.await(() -> AppDriver.screen(app) instanceof PartnersFragment);
        assertEquals(TestBackend.FARAH, SessionManager.getUserProfile().userEmail);
    }
}
