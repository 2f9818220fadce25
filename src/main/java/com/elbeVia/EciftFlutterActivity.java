/*
 * Shows the engine that the application cached at startup instead of building a new one, and marks
 * its window secure.
 */
package com.elbeVia;

import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

public final class EciftFlutterActivity extends FlutterActivity {

    @Override
    public FlutterEngine provideFlutterEngine(Context context) {
        // Relies on the application's onCreate having already put the engine under this key.
        return FlutterEngineCache.getInstance().get(EciftApplication.companion.getFlutterEngineId());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// 设置窗口从不截图
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }
}
