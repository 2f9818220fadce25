/*
 * Checks that RestClient sends a report with the session cookie that Volley's queue picked up, and
 * that it reads the JSON answer. A local HttpServer on a free port plays the API host. The
 * "/session" context sets a cookie. The report context records the query, the Cookie header and
 * the body into seen, in that order. The test first lets Volley fetch "/session" so the cookie is
 * stored, then makes one synchronous Retrofit call and compares the recorded values.
 */
package com.elbeVia.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.volley.toolbox.StringRequest;
import com.elbeVia.retrofit.requestmodels.ReportUser;
import com.elbeVia.retrofit.responsemodels.Result;
import com.elbeVia.retrofit.responsemodels.SuccessResultResponse;
import com.elbeVia.testing.TestBackend;
import com.elbeVia.volley.VolleyInstance;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

/**
 * RestClient talks Jackson (the models' @JsonProperty names, both ways) to the API host, with the
 * session cookie that Volley's login got.
 */
@RunWith(RobolectricTestRunner.class)
public class RestClientTest {

    private HttpServer server;
    /**
     * Handlers run on the server's own threads, so the list is synchronized; indexes 0, 1 and 2
     * hold the query, the cookie and the body of the report request.
     */
    private final List<String> seen = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the OS pick a free port, so parallel runs do not collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/session", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "sessionid=rest-1; Path=/");
            answer(exchange, "{}");
        });
        server.createContext("/user-partner/report.json", exchange -> {
            seen.add(exchange.getRequestURI().getQuery());
            seen.add(exchange.getRequestHeaders().getFirst("Cookie"));
            seen.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            answer(exchange, "{\"success\":true,\"errors\":[],\"response\":{\"result\":true}}");
        });
        server.start();
        // Set only after start(), since the port is known only then.
        System.setProperty("ecift.api.url", "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Cleared so that later tests do not send requests to this stopped server.
        System.clearProperty("ecift.api.url");
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        // The exact length is sent up front, so the client reads a fixed-length body rather than a
        // chunked one.
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    @Test
    public void reportIsSentAndItsResultParsedWithTheVolleySession() throws IOException {
        // A one-element array, because the lambda below cannot assign a local variable.
        boolean[] loggedIn = new boolean[1];
        VolleyInstance.getInstance(RuntimeEnvironment.getApplication()).getRequestQueue()
                .add(new StringRequest(System.getProperty("ecift.api.url") + "/session", response -> loggedIn[0] = true, null));
        // Volley delivers on the main looper, so this loop must run it until the login answer (and
        // its cookie) has arrived.
        TestBackend.await(() -> loggedIn[0]);

        // execute() blocks on the test thread, so seen is filled once it returns.
        Response<Result<SuccessResultResponse>> response = RestClient.api().sendReportUser("u-7", new ReportUser(3, true)).execute();

        assertTrue(response.body().getResponse().isResult());
        assertEquals("partner_id_crypted=u-7", seen.get(0));
        assertEquals("sessionid=rest-1", seen.get(1));
        // The request model's fields go out under their JSON names, nested in an "abuse_report"
        // object.
        assertEquals("{\"abuse_report\":{\"abuse_report_reason\":3,\"abuse_report_chat_history\":true}}", seen.get(2));
    }
}
