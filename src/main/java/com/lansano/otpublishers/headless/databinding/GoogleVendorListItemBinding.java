/*
 * Inflates the vendor list row layout and gathers its six child views into one holder of final
 * fields. inflate looks each child up by id in a fixed order and gives up at the first one that is
 * absent, throwing instead of returning a partial binding. Because inflation passes attachToRoot
 * false, the parent only supplies layout parameters and the caller must add getRoot() to the view
 * tree itself.
 */
package com.lansano.otpublishers.headless.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pelrivan.android.liveFlightTracker.R;

public final class GoogleVendorListItemBinding implements ViewBinding {

    /**
     * Root of the inflated layout; the cast in inflate requires that layout's top element to be a
     * RelativeLayout.
     */
    public final RelativeLayout rootView;
    public final ImageView showMore;
    public final SwitchCompat switchButton;
    public final TextView vendorName;
    /**
     * Kept as a plain View because the element with this id is only looked up, never cast.
     */
    public final View view3;
    public final TextView poweredByLogo;
    public final RelativeLayout vendorItems;

    /**
     * Stores the views as given with no null checks; inflate calls it only after every lookup has
     * returned a view.
     */
    public GoogleVendorListItemBinding(RelativeLayout rootView, ImageView imageView, SwitchCompat switchCompat, TextView textView, View view, TextView textView2, RelativeLayout relativeLayout) {
        this.rootView = rootView;
        this.showMore = imageView;
        this.switchButton = switchCompat;
        this.vendorName = textView;
        this.view3 = view;
        this.poweredByLogo = textView2;
        this.vendorItems = relativeLayout;
    }

    /**
     * parent may be null, in which case the row gets no layout parameters from it.
     */
    public static GoogleVendorListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View rootView = inflater.inflate(R.layout.ot_google_vendor_list_item, parent, false);
        // missingId always holds the id currently being checked, so the error below names the first
        // view that is missing.
        int missingId = R.id.gv_show_more;
        // findChildViewById searches the descendants of rootView for the given id.
        ImageView showMore = (ImageView) ViewBindings.findChildViewById(rootView, R.id.gv_show_more);
        if (showMore != null) {
            missingId = R.id.switchButton;
            SwitchCompat switchButton = (SwitchCompat) ViewBindings.findChildViewById(rootView, R.id.switchButton);
            if (switchButton != null) {
                missingId = R.id.vendor_name;
                TextView vendorName = (TextView) ViewBindings.findChildViewById(rootView, R.id.vendor_name);
                if (vendorName != null) {
                    missingId = R.id.view3;
                    View view3 = ViewBindings.findChildViewById(rootView, R.id.view3);
                    if (view3 != null) {
                        missingId = R.id.view_powered_by_logo;
                        TextView poweredByLogo = (TextView) ViewBindings.findChildViewById(rootView, R.id.view_powered_by_logo);
                        if (poweredByLogo != null) {
                            missingId = R.id.vl_items;
                            RelativeLayout vendorItems = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.vl_items);
                            if (vendorItems != null) {
                                // The cast of rootView to RelativeLayout relies on the layout's
                                // root element type.
                                return new GoogleVendorListItemBinding((RelativeLayout)rootView, showMore, switchButton, vendorName, view3, poweredByLogo, vendorItems);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/name form, so the message
        // names the view rather than a bare number.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    @Override  // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }
}
