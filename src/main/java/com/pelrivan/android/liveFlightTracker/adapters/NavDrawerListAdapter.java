/*
 * Builds the rows of a navigation drawer list from an array of string labels, inflating item_nav
 * for each row and filling its label view. The row for the login label shows the logout text
 * instead when Session.isLive() is true or when mSessionManager, a public field that may still be
 * null, reports an existing session. Every row hides its icon.
 */
package com.pelrivan.android.liveFlightTracker.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.persistent.Session;
import com.pelrivan.android.liveFlightTracker.session.SessionManager;

public class NavDrawerListAdapter extends ArrayAdapter<String> {

    /**
     * Reads the login and logout texts once here, so getView can compare each label against the
     * login text without further resource lookups.
     */
    public NavDrawerListAdapter(Context context, String[] values) {
        super(context, R.layout.item_nav, values);
        
        mInflater = LayoutInflater.from(context);
        mLogin = context.getString(R.string.text_login);
        mLogout = context.getString(R.string.text_logout);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;

        // A recycled row from the list is reused as is; a new one is inflated only when none is
        // offered.
        if (rowView == null) {
            rowView = mInflater.inflate(R.layout.item_nav, parent, false);
        }
        ViewHolder viewHolder = (ViewHolder) rowView.getTag();

        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.icon = rowView.findViewById(android.R.id.icon1);
            viewHolder.label = rowView.findViewById(android.R.id.text1);
        } else {
            viewHolder = (ViewHolder) rowView.getTag();
        }
        String value = getItem(position);
        // Example: if the item equals the login text and either check finds a session, the row
        // shows the logout text; the null check lets rows render before a screen sets
        // mSessionManager.
        value = value.equals(mLogin) && (Session.isLive()
                || (mSessionManager != null && mSessionManager.doesSessionExist())) ? mLogout : value;
        // Hidden on every row, including recycled ones, so no row ever shows an icon.
        viewHolder.icon.setVisibility(View.GONE);
        viewHolder.label.setText(value);

        return rowView;
    }

    private static final class ViewHolder {
        public ImageView icon;
        public TextView label;
    }

    /**
     * The web sign-in's session, set by the screen that shows the drawer.
     */
    public SessionManager mSessionManager;
    private LayoutInflater mInflater;
    private String mLogin;
    private String mLogout;

}
