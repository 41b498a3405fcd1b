// Stand-in for Heap's view autocapture hooks (io.heap.autocapture, not served): the build plugin
// routed these calls through Heap; here lifecycle hooks capture nothing and setText just sets the text.
package io.heap.autocapture.capture;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class HeapInstrumentation {
    private HeapInstrumentation() {}

    public static void instrument_androidx_fragment_app_Fragment_onStart(Fragment fragment) {}

    public static void instrument_androidx_fragment_app_Fragment_onStop(Fragment fragment) {}

    public static void suppress_android_widget_TextView_setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
