/*
 * A status banner layout that slides down into view or up out of it in response to connected and
 * disconnected broadcasts. The constructor prepares a filter for the two actions, a
 * ConnectionReceiver bound to this view, and the show and hide animations with their listeners.
 * The view does not register the receiver itself; the holder registers getReceiver with
 * getIntentFilter.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.pelrivan.android.liveFlightTracker.R;

public class ConnectionStatusView extends RelativeLayout {

  private BroadcastReceiver       receiver;
  private IntentFilter            intentFilter;
  private Animation               hideAnimation;
  private Animation               showAnimation;
  
  public ConnectionStatusView(Context context) {
    this(context, null);
  }
  
  public ConnectionStatusView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }
  
  public ConnectionStatusView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    
    // Skipped in the layout editor, which leaves all four fields null, so hide and show may only
    // be called outside edit mode.
    if(!isInEditMode()) {
      intentFilter       = new IntentFilter();
      intentFilter.addAction("com.pelrivan.android.liveFlightTracker.CONNECTED");
      intentFilter.addAction("com.pelrivan.android.liveFlightTracker.DISCONNECTED");
      
      receiver = new ConnectionReceiver(this);
      
      showAnimation = AnimationUtils.loadAnimation(context, R.anim.push_down_in);
      showAnimation.setAnimationListener(new ShowAnimationListener(this));
      
      hideAnimation = AnimationUtils.loadAnimation(context, R.anim.push_up_out);
      hideAnimation.setAnimationListener(new HideAnimationListener(this));

    }

  }
  
  public IntentFilter getIntentFilter() {
    return intentFilter;
  }

  public BroadcastReceiver getReceiver() {
    return receiver;
  }

  /**
   * Acts only while the view is shown; a running show animation is cancelled and reset first so
   * the two animations do not overlap. show mirrors this with the roles swapped and acts only
   * while the view is not shown.
   */
  public void hide() {
    if(this.isShown()) {
      showAnimation.cancel();
      showAnimation.reset();
      this.startAnimation(hideAnimation);
    }
  }

  public void show() {
    if(!this.isShown()) {
      hideAnimation.cancel();
      hideAnimation.reset();
      this.startAnimation(showAnimation);
    }
  }
}
