/*
 * Holds the views of one list row under shared field names, with two constructors that fill the
 * same fields from different view types. The first records classId 0 and uses text views for most
 * slots; the second records 1 and puts an image view and a second switch into the divider and
 * footer slots. A field's declared type is therefore all a caller can rely on without checking
 * classId.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

public final class OtListItemBinding implements ViewBinding {

    // Records which constructor (and so which layout) built this binding.
    public final int classId;
    /**
     * Set by both constructors; getRoot returns it whatever classId holds.
     */
    public final RelativeLayout rootView;
    public final TextView titleText;
    public final RelativeLayout contentLayout;

    public final TextView subtitleText;
    public final View divider;

    public final SwitchCompat toggleSwitch;
    public final View bottomDivider;
    public final TextView footerText;

    /**
     * Variant 0: a TextView fills divider and a plain View fills bottomDivider.
     */
    public OtListItemBinding(RelativeLayout relativeLayout, TextView textView, RelativeLayout relativeLayout2, TextView textView2, TextView textView3, SwitchCompat switchCompat, View view, TextView textView4) {
        this.classId = 0;
        this.rootView = relativeLayout;
        this.titleText = textView;
        this.contentLayout = relativeLayout2;
        this.subtitleText = textView2;
        this.divider = textView3;
        this.toggleSwitch = switchCompat;
        this.bottomDivider = view;
        this.footerText = textView4;
    }

    @Override  // androidx.viewbinding.ViewBinding
    public View getRoot() {
        // Both branches return the same root, so classId has no effect on the result.
        switch (this.classId) {
            case 0:
                return this.rootView;
            default:
                return this.rootView;
        }
    }

    /**
     * Variant 1 also assigns every final field; here divider holds an ImageView and footerText a
     * SwitchCompat.
     */
    public OtListItemBinding(RelativeLayout relativeLayout, SwitchCompat switchCompat, ImageView imageView, SwitchCompat switchCompat2, TextView textView2, View view, TextView textView3, RelativeLayout relativeLayout2) {
        this.classId = 1;
        this.rootView = relativeLayout;
        this.toggleSwitch = switchCompat;
        this.divider = imageView;
        // Allowed because SwitchCompat is a subclass of TextView.
        this.footerText = switchCompat2;
        this.titleText = textView2;
        this.bottomDivider = view;
        this.subtitleText = textView3;
        this.contentLayout = relativeLayout2;
    }
}
