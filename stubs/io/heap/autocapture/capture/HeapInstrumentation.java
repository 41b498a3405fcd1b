// Stand-in for Heap's autocapture instrumentation (io.heap.autocapture:heap-autocapture-view, not
// served): the calls Heap's build plugin puts into the app. Each one does only what the instrumented
// call itself does (set the text, add the watcher); nothing is captured.
package io.heap.autocapture.capture;

import android.content.DialogInterface;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.RadioGroup;
import android.widget.TextView;

/**
 * Every capture hook, the Fragment onStart and onStop hooks, and captureOnDateChanged have empty
 * bodies, so nothing is recorded, unlike Heap's SDK. The instrument and suppress hooks only make
 * the call they wrap on the view.
 */
public final class HeapInstrumentation {
    public static final InteractionEventHandler interactionEventHandler = new InteractionEventHandler();
    public static final ValueChangeCaptureHandler valueChangeCaptureHandler = new ValueChangeCaptureHandler();

    public static final class InteractionEventHandler {
    }

    public static final class ValueChangeCaptureHandler {
        public void captureOnDateChanged(DatePicker view) {
        }
    }

    public static void capture_android_view_View_OnClickListener_onClick(View v) {
    }

    public static void capture_android_content_DialogInterface_OnClickListener_onClick(DialogInterface dialog, int which) {
    }

    public static void capture_android_widget_CompoundButton_OnCheckedChangeListener_onCheckedChanged(CompoundButton button, boolean checked) {
    }

    public static void capture_android_widget_AdapterView_OnItemClickListener_onItemClick(View view) {
    }

    public static void capture_android_widget_RadioGroup_OnCheckedChangeListener_onCheckedChanged(RadioGroup group, int checkedId) {
    }

    public static void instrument_android_widget_RadioGroup_setOnCheckedChangeListener(RadioGroup group, RadioGroup.OnCheckedChangeListener listener) {
        group.setOnCheckedChangeListener(listener);
    }

    public static void instrument_androidx_fragment_app_Fragment_onStart(Object fragment) {
    }

    public static void instrument_androidx_fragment_app_Fragment_onStop(Object fragment) {
    }

    public static void instrument_android_widget_TextView_addTextChangedListener(TextView view, TextWatcher watcher) {
        view.addTextChangedListener(watcher);
    }

    public static void suppress_android_widget_TextView_setText(TextView view, CharSequence text) {
        view.setText(text);
    }
}
