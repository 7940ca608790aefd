/*
 * Walks the app's launch path under Robolectric with native graphics on a fixed 360x640 dp screen.
 * It resolves the launcher intent, runs Splash, advances the looper 400 ms past its delay, and
 * takes the intent the splash started. It builds that activity, idles one more second so it can
 * settle, then draws its decor view into an ARGB_8888 bitmap of the view's size and writes it as a
 * PNG.
 */
package com.valsavan.addsnapplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: the README's start command. Starts the app from its launcher activity as the host
 * would, follows Splash to the screen it opens, and draws that screen to target/screen.png
 * (or the file that -Dscreen names).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.valsavan.addsnapplus");
        Activity splash = Robolectric.buildActivity(Splash.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Robolectric records started activities but never launches them, so the next screen is
        // built here from the recorded intent.
        Activity shown = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        View screen = shown.getWindow().getDecorView();
        // Width and height come from the layout under the fixed screen qualifier.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The output path comes from the screen system property, with target/screen.png as the
        // default. try-with-resources closes the stream even if compress throws.
        try (FileOutputStream out = new FileOutputStream(System.getProperty("screen", "target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Prints the class that was actually built, so the output names the screen Splash led to.
        System.out.println(shown.getClass().getSimpleName() + " drawn to " + System.getProperty("screen", "target/screen.png"));
    }
}
