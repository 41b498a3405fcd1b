/*
 * A FrameLayout that hosts an ad view, loads ads from a semicolon-separated parameter string, and
 * animates itself in when an ad arrives and out on failure or on an ad-free broadcast. The ad
 * listener calls showAd and hideAd. If the view is not laid out yet, showAd defers the slide-in to
 * the next layout change. With autoLoad set (XML attribute or setter), attaching to a window
 * starts a thread that periodically fetches parameters and posts loadAd to the main handler;
 * detaching stops it and unregisters the receiver. Each view built outside edit mode fetches the
 * advertising ID on its own thread into a static shared by all instances.
 */
package com.pelrivan.android.liveFlightTracker.widgets;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.support.v4.view.ae;
import android.support.v4.view.az;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pelrivan.android.liveFlightTracker.App;
import com.pelrivan.android.liveFlightTracker.R;
import com.pelrivan.android.liveFlightTracker.mapi.AdParamsLoader;
import com.google.android.gms.ads.a.e;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class AdView extends FrameLayout {

    /**
     * Background loop that refreshes the ad; created and stopped only through startRefresh and
     * stopRefresh.
     */
    private class AdRefreshThread extends Thread {

        private volatile boolean stopped;

        @Override
        public void run() {
            // Any exception, including the InterruptedException thrown when cancel interrupts a
            // wait, ends the thread silently.
            try {
                // Each pass fetches parameters on this thread when the network is available and
                // posts loadAd to the main thread if the result is non-empty. It then waits
                // autoLoadInterval ms, or until cancel wakes it.
                while (!stopped) {
                    // The monitor is held only around wait, so a cancel arriving mid-load
                    // does not block.
                    if (App.networkAvailable) {
                        final String loadAdCmd = AdParamsLoader.load();
                        if (!TextUtils.isEmpty(loadAdCmd)) {
                            App.handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    loadAd(loadAdCmd);
                                }
                            });
                        }
                    }

                    synchronized (this) {
                        // stopped is rechecked under the monitor because cancel sets it before
                        // taking the lock to notify, so a cancel that lands after the loop test is
                        // not followed by a full-interval wait.
                        if (!stopped) {
                            wait(autoLoadInterval);
                        }
                    }
                }
            } catch (Exception ignored) {
            }
        }

        /**
         * Sets the flag, wakes a pending wait, then interrupts so an interruptible blocking call
         * in progress also ends.
         */
        public void cancel() {
            stopped = true;
            synchronized (this) {
                notifyAll();
            }
            interrupt();
        }
    }

    interface LayoutChangeListener {

        void onLayoutChange(View v, int left, int top, int right, int bottom);
    }

    /**
     * Broadcast whose receipt hides the ad; registered in the constructor outside edit mode.
     */
    private static final IntentFilter adFreeFilter = new IntentFilter(
            "com.pelrivan.android.liveFlightTracker.ACTION_ADFREE");
    private static final android.support.v4.view.b.b interpolator = new android.support.v4.view.b.b();
    private static volatile String adId;
    /**
     * Milliseconds between refreshes: 5*60*1000 = 300000, five minutes. It is static, so a change
     * affects every instance and is read afresh by each wait.
     */
    private static long autoLoadInterval = 5 * 60 * 1000;

    public static void setAutoLoadInterval(final long interval) {
        autoLoadInterval = interval;
    }

    private boolean autoLoad;
    /**
     * Volatile so a change from another thread is seen by the next showAd.
     */
    private volatile boolean canBeVisible = true;
    private LayoutChangeListener layoutChangeListener;
    private e publisherAdView;

    private AdRefreshThread refreshThread;

    private BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            hideAd();
        }
    };

    public AdView(final Context context) {
        this(context, null);
    }

    public AdView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        publisherAdView = new e(context, attrs, defStyle);
        // Listener callbacks: the one taking an int hides the ad, c shows it, and the rest do
        // nothing.
        publisherAdView.setAdListener(new com.google.android.gms.ads.a_2() {

            @Override
            public void a() {}

            @Override
            public void a(final int i) {
                hideAd();
            }

            @Override
            public void b() {}

            @Override
            public void c() {
                showAd();
            }

            @Override
            public void d() {}

        });
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        addView(publisherAdView, -2, -2);

        // Skipped in the layout editor preview, where there is no App state or background work.
        if (!isInEditMode()) {
            App.broadcastManager.a(receiver, adFreeFilter);

            final TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AdView);
            // Index 0 of the AdView styleable; autoLoad defaults to false when the attribute is
            // absent.
            autoLoad = ta.getBoolean(0, false);
            ta.recycle();

            setClickable(true);

            // The advertising ID lookup can block, so it runs off the main thread; on failure adId
            // keeps its previous value and loadAd sends no ID.
            new Thread() {

                @Override
                public void run() {
                    try {
                        final AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient
                                .getAdvertisingIdInfo(getContext());
                        adId = advertisingIdInfo.getId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    void fadeIn() {
        ae.c(publisherAdView, 0.0F);
        ae.r(publisherAdView).a(1.0F).a(180L).c();
    }

    void fadeOut() {
        ae.c(publisherAdView, 1.0f);
        ae.r(publisherAdView).a(0.0F).a(180L).c();
    }

    private void slideIn() {
        ae.b((View) this, (float) getHeight());

        ae.r(this).c(0.0F).a(interpolator).a(250L).a(new az() {

            @Override
            public void a(final View view) {
                view.setVisibility(View.VISIBLE);
                fadeIn();
            }

            @Override
            public void b(final View view) {}
        }).c();
    }

    private void slideOut() {
        ae.r(this).c(getHeight()).a(interpolator).a(250L).a(new az() {

            @Override
            public void a(final View view) {
                fadeOut();
            }

            @Override
            public void b(final View view) {
                view.setVisibility(View.GONE);
            }

        }).c();
    }

    public void destroy() {
        publisherAdView.a();
    }

    public long getAutoLoadInterval() {
        return autoLoadInterval;
    }

    public e getPublisherAd() {
        return publisherAdView;
    }

    /**
     * Acts only when the ad view's alpha is exactly 1, so calls made while it is already hidden or
     * still fading are ignored; when ad-free it also stops the refresh thread.
     */
    public void hideAd() {
        if (publisherAdView.getAlpha() == 1) {
            if (App.adFree) {
                stopRefresh();
            }

            slideOut();
        }
    }

    /**
     * The first ';' entry is ignored. For example, "x;section=home;bad" adds only section=home,
     * and a string with no ';' loads nothing. Pairs with an empty key or value are dropped, and
     * "a=b=c" adds key a with value b. The advertising ID is added when known.
     */
    public void loadAd(final String adParams) {
        System.out.println(adParams);
        if (!TextUtils.isEmpty(adParams) && !App.adFree) {
            final String[] params = adParams.split(";");
            if (params.length >= 2) {
                // the first entry is skipped; the rest are key=value targeting pairs
                final com.google.android.gms.ads.a.d.a_2 builder = new com.google.android.gms.ads.a.d.a_2();
                for (int i = 1; i < params.length; i++) {
                    final String param = params[i];
                    final String[] kvp = param.split("=");
                    if (kvp.length >= 2 && !TextUtils.isEmpty(kvp[0]) && !TextUtils.isEmpty(kvp[1])) {
                        builder.a(kvp[0], kvp[1]);
                    }
                }

                if (!TextUtils.isEmpty(adId)) {
                    builder.a(adId);
                }

                publisherAdView.a(builder.a());
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Starts hidden on every attach, so the ad appears only after a load succeeds and showAd
        // runs.
        hideAd();
        if (autoLoad) {
            startRefresh();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregisters the receiver registered in the constructor before stopping the refresh
        // thread.
        App.broadcastManager.a(receiver);

        stopRefresh();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right,
            final int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The listener runs only when the bounds actually changed.
        if (changed && layoutChangeListener != null) {
            layoutChangeListener.onLayoutChange(this, left, top, right, bottom);
        }

    }

    public void pause() {
        publisherAdView.b();
    }

    public void resume() {
        publisherAdView.c();
    }

    public void setAdSizes(final d_2... adSizes) {
        publisherAdView.setAdSizes(adSizes);
    }

    public void setAutoLoad(final boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setCanBeVisible(final boolean canBeVisible) {
        this.canBeVisible = canBeVisible;
    }

    void setOnLayoutChangeListener(final LayoutChangeListener listener) {
        layoutChangeListener = listener;
    }

    public void showAd() {
        if (App.adFree || !canBeVisible) {
            hideAd();
        } else {
            // Only slides in from alpha exactly 0, so repeated showAd calls while visible do
            // nothing.
            if (publisherAdView.getAlpha() == 0) {
                if (ae.F(this)) {
                    slideIn();
                } else {
                    // not laid out yet: slide in after the next layout pass
                    layoutChangeListener = new LayoutChangeListener() {

                        @Override
                        public void onLayoutChange(final View v, final int left, final int top, final int right,
                                final int bottom) {
                            // One-shot: it clears itself after sliding in, and it replaces any
                            // listener set through setOnLayoutChangeListener.
                            slideIn();
                            layoutChangeListener = null;
                        }
                    };
                }
            }
        }
    }

    public void startRefresh() {
        if (App.adFree) {
            hideAd();
            return;
        }

        // The null check keeps at most one refresh thread per view across repeated starts.
        if (refreshThread == null) {
            refreshThread = new AdRefreshThread();
            refreshThread.start();
        }
    }

    public void stopRefresh() {
        if (refreshThread != null) {
            // The reference is dropped after cancelling so a later startRefresh creates a new
            // thread, since a finished Thread cannot be restarted.
            refreshThread.cancel();
            refreshThread = null;
        }
    }
}
