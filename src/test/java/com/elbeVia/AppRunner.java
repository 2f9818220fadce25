package com.elbeVia;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.elbeVia.fragments.LoginFragment;
import com.elbeVia.main.BaseActivity;
import com.elbeVia.testing.AppDriver;
import com.elbeVia.testing.TestBackend;

import org.junit.Assume;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Properties;

/**
 * Starts the app in its host as a user would and logs in, then prints what the screen shows and
 * writes a PNG screenshot of the window:
 * {@code mvn -q -B test -pl app -am -Dtest=AppRunner -Duser=anna@example.com -Dpassword=anna-pass-1}
 * (-Dscreenshot=FILE picks the file; by default app-screen.png in the build folder). The backend
 * stand-in runs on 127.0.0.1 for the time of the run. Without -Duser and -Dpassword it is skipped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws IOException {
        String user = System.getProperty("user");
        String password = System.getProperty("password");
        Assume.assumeTrue("give -Duser=EMAIL -Dpassword=PASSWORD", user != null && password != null);

        System.out.println("backend stand-in: " + TestBackend.url());
        BaseActivity app = AppDriver.launch();
        AppDriver.login(app, user, password);
        // The login screen answers with a dialog, or the next screen shows.
        TestBackend.await(() -> !(AppDriver.screen(app) instanceof LoginFragment)
                || app.getSupportFragmentManager().findFragmentByTag("login") != null);
        // The screen loads its data and pictures from the stand-in.
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
        }
        AppDriver.settle();

        System.out.println("screen: " + AppDriver.screen(app).getClass().getSimpleName());
        System.out.println("visible texts:");
        for (String text : AppDriver.visibleTexts(app)) {
            System.out.println("  " + text.replace('\n', ' '));
        }

        View window = app.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        File file = new File(System.getProperty("screenshot", new File(buildFolder(), "app-screen.png").getPath()));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /** The module's build folder: where the aapt step put resources.ap_ (test_config.properties). */
    private static File buildFolder() throws IOException {
        Properties config = new Properties();
        try (InputStream in = AppRunner.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
            config.load(in);
        }
        return new File(config.getProperty("android_resource_apk")).getParentFile();
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
