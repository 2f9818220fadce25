package com.elbeVia.testing;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * One backend stand-in (stubs/backend) per test JVM, started on a free port of 127.0.0.1 at first
 * use; the app is pointed at it through the system property "ecift.api.url". Robolectric loads this
 * class in its sandbox, so the server lives as long as the sandbox (one, sdk 35).
 */
public final class TestBackend {

    /** Seeded members (stubs/backend/src/main/resources/seed.json). */
    public static final String ANNA = "anna@example.com", ANNA_PASSWORD = "anna-pass-1";
    public static final String BEN = "ben@example.com", BEN_PASSWORD = "ben-pass-2";
    public static final String CAN = "can@example.com", CAN_PASSWORD = "can-pass-3";
    /** A member whose registration is not completed (registration_completed:false). */
    public static final String FARAH = "farah@example.com", FARAH_PASSWORD = "farah-pass-6";

    private static BackendServer server;

    private TestBackend() {
    }

    /** The running stand-in; starts it and sets "ecift.api.url" on first use. */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException("backend stand-in did not start", e);
            }
        }
        System.setProperty("ecift.api.url", server.url());
        return server;
    }

    public static String url() {
        return server().url();
    }

    /** What the server holds now, as JSON (see stub.backend.Store#snapshot). */
    public static JsonObject state() {
        return server().state();
    }

    /** Back to the seeded data, no sessions; the app's requests of an earlier test are cancelled. */
    public static void reset() {
        AppDriver.newRequestQueue();
        server().reset();
    }

    /**
     * Runs the main looper (where Volley and Retrofit deliver) until done is true; fails after 20 s.
     * Its clock moves on 10 ms a round, as time passes on a device, so that what an answer posts
     * with a delay (such as a deleted message's row, removed 1 s after the answer) runs too.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the backend stand-in within 20 s");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
