/*
 * Drives the app under Robolectric the way a launcher would. It builds the launcher activity,
 * then, for the configured number of seconds, idles the main looper every 50 ms and builds each
 * activity the app starts, keeping only the latest one. At the end it walks that activity's view
 * tree printing visible, non-empty text, then draws the decor view into a bitmap and saves it as a
 * PNG.
 */
package com.pelrivan.android.liveFlightTracker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.splash.SplashFlowTest;

import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of the test suite): starts the app as Android does,
 * Application first and then the manifest's launcher activity, on the web-service stand-in; runs
 * it for -Dstart.seconds, following the activities it opens; then prints the text on screen and
 * writes a PNG of the screen to -Dstart.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Before the Application is created, so the JVM's default TLS trust (fixed at its first use)
     * already includes the stand-in's certificate.
     */
    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashFlowTest.connect();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = open(launch);
        // The run length comes from start.seconds, 5 by default; a value that is not a number
        // throws NumberFormatException before the loop starts.
        long end = System.currentTimeMillis() + 1000L * Long.parseLong(System.getProperty("start.seconds", "5"));
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Intents without a component, such as implicit ones, are consumed but not opened.
            if (next != null && next.getComponent() != null) {
                activity = open(next);
            }
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getClass().getName());
        printText(root);
        // The size is at least 1x1, because createBitmap rejects a zero width or height, as an
        // unlaid-out 0x0 root would have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The PNG is written to start.png, or to screen.png in the working directory by default;
        // PNG is lossless, so the quality of 100 has no effect.
        try (OutputStream out = new FileOutputStream(System.getProperty("start.png", "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) throws ClassNotFoundException {
        // Requires an explicit intent naming an Activity subclass; the cast is unchecked.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, as a normal launch does.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void printText(View view) {
        // A view that is not VISIBLE skips its whole subtree, so text inside hidden containers is
        // not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printText(group.getChildAt(i));
        }
    }
}
