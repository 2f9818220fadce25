package io.flutter.embedding.android;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import entrypoint.EntrypointRunner;
import io.flutter.embedding.engine.FlutterEngine;

/**
 * Stand-in for the Flutter embedding's activity (io.flutter, not served). It asks
 * provideFlutterEngine for its engine, makes and starts its own when given none, starts the default
 * entrypoint if the engine runs none yet, and shows a plain view where Flutter would draw.
 */
public class FlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FlutterEngine flutterEngine = provideFlutterEngine(this);
        if (flutterEngine == null) {
            flutterEngine = new FlutterEngine(this);
        }
        if (!flutterEngine.k().isRunning()) {
            flutterEngine.k().j(EntrypointRunner.Entrypoint.createDefault());
        }
        setContentView(new FrameLayout(this));
    }

    public FlutterEngine provideFlutterEngine(Context context) {
        return null;
    }
}
