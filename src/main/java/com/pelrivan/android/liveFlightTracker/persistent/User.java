/*
 * Reads and writes a username, user id and notification flag in App.sPrefs, and also serves as a
 * view animation listener that reuses those same fields. retrieve builds a fresh instance from
 * stored values, using null, 0 and false as defaults; save writes them back asynchronously through
 * apply.
 */
package com.pelrivan.android.liveFlightTracker.persistent;

import android.content.SharedPreferences;
import android.view.View;

import androidx.appcompat.widget.ActionBarContextView;
import androidx.core.view.ViewPropertyAnimatorListener;

import com.pelrivan.android.liveFlightTracker.App;

public final class User implements ViewPropertyAnimatorListener
{
    public Object  mUsername;
    public int     mUserId;
    public boolean mNotificationsDisabled;


    public static User retrieve()
    {
        final User user  = new User();
        user.mUsername   = App.sPrefs.getString("username", null);
        user.mUserId     = App.sPrefs.getInt("userid", 0);
        user.mNotificationsDisabled = App.sPrefs.getBoolean("notification_disabled", false);

        return user;
    }


    // When used as an animation listener, mUsername holds the animated context view
    // and mNotificationsDisabled marks a cancelled animation.
    @Override
    public void onAnimationCancel(View view)
    {
        mNotificationsDisabled = true;
    }


    @Override
    public void onAnimationEnd(View view)
    {
        // A cancelled animation leaves the view's visibility as it was; otherwise mUserId is
        // applied as the visibility value.
        if (mNotificationsDisabled)
        {
            return;
        }

        final ActionBarContextView contextView = (ActionBarContextView) mUsername;
        contextView.setVisibility(mUserId);
    }


    @Override
    public void onAnimationStart(View view)
    {
        ((ActionBarContextView) mUsername).setVisibility(View.VISIBLE);
        // Clearing the flag at start means a cancel from an earlier run does not suppress this
        // run's end handling.
        mNotificationsDisabled = false;
    }


    public void save()
    {
        final SharedPreferences.Editor editor = App.sPrefs.edit();
        editor.putString("username", (String) mUsername);
        editor.putInt   ("userid",   mUserId);
        editor.putBoolean("notification_disabled", mNotificationsDisabled);
        editor.apply();
    }
}
