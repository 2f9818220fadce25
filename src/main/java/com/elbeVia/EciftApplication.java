/*
 * Starts one Flutter engine when the application process is created and stores it in the global
 * FlutterEngineCache under a fixed key, which the nested Companion exposes so the activity can
 * fetch that same engine.
 */
package com.elbeVia;

import entrypoint.EntrypointRunner;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public final class EciftApplication extends com.elbeVia.main.EciftApplication {

    public static final Companion companion = new Companion();
    private static final String simpleName = EciftApplication.class.getSimpleName();

    /**
     * Cache key shared by the put in initFlutterEngine and the lookup through Companion, so both
     * must see the same value.
     */
    private static String flutterEngineId = "ecift_flutter_engine";

    // Starts a shared engine at the default entrypoint and caches it for the activity
    private final void initFlutterEngine() {
        FlutterEngine flutterEngine = new FlutterEngine(getApplicationContext());
        flutterEngine.k().j(EntrypointRunner.Entrypoint.createDefault());
        FlutterEngineCache.getInstance().put(flutterEngineId, flutterEngine);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initFlutterEngine();
    }

    public static final class Companion {
        private Companion() {
        }

        public final String getFlutterEngineId() {
            return flutterEngineId;
        }
    }
}
