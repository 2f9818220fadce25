package io.flutter.embedding.engine;

import android.content.Context;

import entrypoint.EntrypointRunner;

/**
 * Stand-in for the Flutter embedding's engine (io.flutter, not served): a host that holds its
 * entrypoint runner, k(). No Dart VM runs.
 */
public class FlutterEngine {

    private final EntrypointRunner entrypointRunner;

    public FlutterEngine(Context context) {
        entrypointRunner = new EntrypointRunner();
    }

    public EntrypointRunner k() {
        return entrypointRunner;
    }
}
