/*
 * Checks that the manifest's launcher intent targets SplashActivity, and that the set-up activity
 * shows the app name as a visible title and has the primary message view.
 */
package com.pelrivan.android.liveFlightTracker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.pelrivan.android.liveFlightTracker.splash.SplashActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startServer() {
        // Started before any App is created, so the host and trust settings exist when the app
        // first reads them.
        StubServer.get();
    }

    @Test
    public void launcherActivityShowsTheSplashScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        // try-with-resources closes the controller, which tears the activity down after the
        // assertions, even when one fails.
        try (ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, launch).setup()) {
            Activity activity = controller.get();
            TextView title = activity.findViewById(R.id.splash_title);
            assertEquals(app.getString(R.string.app_name), title.getText().toString());
            assertTrue(activity.findViewById(R.id.splash_primary_message) != null);
            assertTrue(title.getVisibility() == View.VISIBLE);
        }
    }
}
