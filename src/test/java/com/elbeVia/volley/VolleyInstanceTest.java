/*
 * Checks that VolleyInstance's queue keeps a cookie set by one response and sends it with later
 * requests, including image requests from its authenticating ImageLoader. A local HttpServer
 * offers "/login", which sets the cookie, plus "/data" and "/picture.png", which record the Cookie
 * header they get. The first test runs these requests one after another, waiting on the main
 * looper for each answer. The second test writes a cookie through one EciftCookieStore and reads
 * it back through another one built on the same SharedPreferences after its Max-Age has run out.
 */
package com.elbeVia.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.elbeVia.testing.TestBackend;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.InetSocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The session cookie that a response sets is kept in EciftCookieStore and sent with the next
 * requests and pictures of VolleyInstance's queue.
 */
@RunWith(RobolectricTestRunner.class)
public class VolleyInstanceTest {

    private HttpServer server;
    /**
     * Handlers append on server threads; each entry is the path's label plus the Cookie header,
     * which is "null" when none was sent.
     */
    private final List<String> sentCookies = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/login", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=volley-1; Path=/");
            answer(exchange, "{}".getBytes());
        });
        server.createContext("/data", exchange -> {
            sentCookies.add("data " + exchange.getRequestHeaders().getFirst("Cookie"));
            answer(exchange, "{}".getBytes());
        });
        server.createContext("/picture.png", exchange -> {
            sentCookies.add("picture " + exchange.getRequestHeaders().getFirst("Cookie"));
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            // A real 4×4 PNG, so the ImageLoader can decode it into a Bitmap.
            ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
            answer(exchange, png.toByteArray());
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static void answer(HttpExchange exchange, byte[] body) throws IOException {
        // The length is known up front, so the response has a fixed length.
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    @Test
    public void requestsAndPicturesCarryTheSessionCookie() {
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        VolleyInstance volley = VolleyInstance.getInstance(RuntimeEnvironment.getApplication());
        RequestQueue queue = volley.getRequestQueue();
        List<String> answered = Collections.synchronizedList(new ArrayList<>());

        queue.add(new StringRequest(base + "/login", response -> answered.add("login"), null));
        // Waiting here makes sure the login cookie is stored before "/data" is requested;
        // otherwise the two could race.
        TestBackend.await(() -> answered.contains("login"));
        queue.add(new StringRequest(base + "/data", response -> answered.add("data"), null));
        TestBackend.await(() -> answered.contains("data"));

        Bitmap[] picture = new Bitmap[1];
        volley.getAuthenticatingImageLoader().get(base + "/picture.png", new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // ImageLoader first calls this at once with a null bitmap when nothing is cached,
                // so the wait below goes on until a real bitmap arrives.
                picture[0] = response.getBitmap();
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                answered.add("picture error");
            }
        });
        // ImageLoader hands pictures over 100 ms late (batched), so the main looper's clock must move.
        TestBackend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return picture[0] != null || answered.contains("picture error");
        });

        assertNotNull(picture[0]);
        // The login request is not recorded, so exactly two entries are expected, each carrying
        // the cookie set by "/login".
        assertEquals(Arrays.asList("data sessionid=volley-1", "picture sessionid=volley-1"), sentCookies);
    }

    @Test
    public void aStoredCookieKeepsItsAgeAcrossARestart() throws InterruptedException {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("cookies", Context.MODE_PRIVATE);
        URI uri = URI.create("http://127.0.0.1/");
        // Max-Age=1 makes the cookie expire one second after it is created.
        new EciftCookieStore(prefs).add(uri, HttpCookie.parse("Set-Cookie: remember=1; Max-Age=1").get(0));
        // HttpCookie expiry follows the wall clock, so a real sleep of 2.1 s is needed; the extra
        // 0.1 s is a margin past the cookie's one second.
        Thread.sleep(2100);
        // The app starts again and loads the store anew: the cookie's one second is over.
        assertEquals(Collections.emptyList(), new EciftCookieStore(prefs).get(uri));
    }
}
