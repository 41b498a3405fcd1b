// Stand-in for Heap's autocapture instrumentation hooks (io.heap.autocapture.capture.HeapInstrumentation,
// not served by Maven Central): captures nothing; the hooks that wrap a platform call make that call.
package io.heap.autocapture.capture;

import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public final class HeapInstrumentation {
    private HeapInstrumentation() {
    }

    public static void capture_android_view_View_OnClickListener_onClick(View view) {
    }

    public static void capture_android_widget_AdapterView_OnItemClickListener_onItemClick(View view) {
    }

    public static void instrument_androidx_fragment_app_Fragment_onStart(Fragment fragment) {
    }

    public static void instrument_androidx_fragment_app_Fragment_onStop(Fragment fragment) {
    }

    public static void instrument_android_widget_TextView_addTextChangedListener(TextView view, TextWatcher watcher) {
        view.addTextChangedListener(watcher);
    }

    public static void suppress_android_widget_TextView_setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
