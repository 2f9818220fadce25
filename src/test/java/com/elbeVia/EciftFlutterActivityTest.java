/*
 * Robolectric test that starts EciftFlutterActivity from an explicit intent, then checks three
 * things: the manifest resolves the activity, the activity hands out the engine stored in
 * FlutterEngineCache under the application's engine id, and its window carries FLAG_SECURE.
 */
package com.elbeVia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;

/** The Flutter screen runs on the engine the application cached at start, in a secure window. */
@RunWith(RobolectricTestRunner.class)
public class EciftFlutterActivityTest {

    @Test
    public void startedByIntentItUsesTheCachedEngineAndASecureWindow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EciftFlutterActivity.class);
        // A null here means the activity is missing from the merged manifest, so the setup below
        // would not match a real start.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        EciftFlutterActivity activity = Robolectric.buildActivity(EciftFlutterActivity.class, intent).setup().get();

        FlutterEngine cached = FlutterEngineCache.getInstance().get(EciftApplication.companion.getFlutterEngineId());
        assertNotNull(cached);
        assertTrue(cached.k().isRunning());
        // assertSame checks identity: the activity must return the cached engine itself, not a new
        // one.
        assertSame(cached, activity.provideFlutterEngine(activity));
        // FLAG_SECURE is tested as one bit, since the window may have other flags set.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }
}
