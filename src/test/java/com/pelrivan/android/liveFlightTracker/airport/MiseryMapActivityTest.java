/*
 * Robolectric test that starts MiseryMapActivity and checks its title and the web view it places
 * as the first child of alt_details_frame. The last URL loaded must be the misery map page on the
 * host named by the service_host system property, with JavaScript enabled.
 */
package com.pelrivan.android.liveFlightTracker.airport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.StubServer;
import com.pelrivan.android.liveFlightTracker.activities.MiseryMapActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MiseryMapActivityTest {

    @BeforeClass
    public static void startServer() {
        StubServer.get();
    }

    @Test
    public void miseryMapLoadsTheMapPageFromTheServiceHost() {
        try (ActivityController<MiseryMapActivity> controller = Robolectric.buildActivity(MiseryMapActivity.class).setup()) {
            MiseryMapActivity activity = controller.get();
            assertEquals(activity.getString(R.string.title_misery_map), activity.getTitle().toString());
            android.view.ViewGroup frame = activity.findViewById(R.id.alt_details_frame);
            // getChildAt(0) expects the web view to be the frame's first child; any other view
            // there makes the cast fail.
            WebView webView = (WebView) frame.getChildAt(0);
            String url = shadowOf(webView).getLastLoadedUrl();
            // The expected URL is built from the service_host system property at run time, so the
            // activity must build its URL from that same host.
            assertEquals("https://" + System.getProperty("service_host") + "/miserymap/?captivate", url);
            assertTrue(webView.getSettings().getJavaScriptEnabled());
        }
    }
}
