/*
 * Hosts a Google Ad Manager banner that is first bid on through Amazon and then given targeting
 * from the ad URL and the advertising ID. Once attached, the view ties itself to the lifecycle of
 * its fragment or activity and hides itself while billing reports ad-free. If auto-load is set, it
 * also starts a RequestThread. That thread polls until conditions allow, then fetches an ad URL if
 * needed, posts a bid request through App.sHandler and waits a minute. The bid callback calls
 * loadURLGoogle, which adds targeting and loads the banner; mAdUrl and the lifecycle are shared
 * between the UI and the worker.
 */
package com.pelrivan.android.liveFlightTracker.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.pelrivan.android.liveFlightTracker.App
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.activities.PrivacyHandler
import com.pelrivan.android.liveFlightTracker.billing.AdFreeState
import com.pelrivan.android.liveFlightTracker.billing.MyBillingClient
import com.pelrivan.android.liveFlightTracker.mapi.PelriVanApi
import com.pelrivan.android.liveFlightTracker.util.SponsoredAdsDB
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.drop
import java.io.IOException
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint
class AdViewLayout(context: Context, attrs: AttributeSet) : Hilt_AdViewLayout(context, attrs, 0), DefaultLifecycleObserver {

    /**
     * Written by setUrlAndStartLoadingAds and RequestThread and read by loadURLGoogle, hence
     * volatile.
     */
    @Volatile private var mAdUrl: String? = null

    private val mAdView: AdManagerAdView
    private val adSize: DTBAdSize
    private val mAutoLoad: Boolean
    @Inject lateinit var billingClient: MyBillingClient
    @Inject lateinit var sponsoredAdsDB: SponsoredAdsDB
    lateinit var adFreeState: LiveData<AdFreeState>
    /**
     * Set in onAttachedToWindow; RequestThread loads nothing while this is null or below RESUMED.
     */
    private var lifecycle: Lifecycle? = null
    private var mRequestThread: RequestThread? = null
    var sponsoredAdListener: SponsoredAdListener? = null

    init {
        if (!this.isInEditMode) {
            // Skip the first two emissions of the billing state
            adFreeState = billingClient.adFreeState.drop(2).asLiveData()
        }
        mAdView = AdManagerAdView(context, attrs, 0)

        // Pick the APS slot matching the banner size declared for the Google ad view
        val googleAdSize = mAdView.adSize!!
        // The Google size comes from the layout attributes, so only 728x90 and 320x50 get their
        // own slots; any other size, such as 468x60, is bid as 300x250.
        adSize = if (googleAdSize.width == 728 && googleAdSize.height == 90) {
            DTBAdSize(728, 90, "APS_SLOT_UUID_728X90")
        } else if (googleAdSize.width == 320 && googleAdSize.height == 50) {
            DTBAdSize(320, 50, "APS_SLOT_UUID_320X50")
        } else {
            DTBAdSize(300, 250, "APS_SLOT_UUID_300X250")
        }

        // 320x50 banners get a black background
        if (adSize.width == 320 && adSize.height == 50) {
            this.setBackgroundColor(Color.BLACK)
        }

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdViewLayout)
        // Index 0 is the first attribute of the AdViewLayout styleable; when true, ads start
        // loading on attach.
        mAutoLoad = typedArray.getBoolean(0, false)
        typedArray.recycle()

        isClickable = true

        mAdView.adListener = AdViewLayoutAdListener(this)

        addView(mAdView)

        if (!isInEditMode) {

            //This thread needs to grab the advertising id async
            object : Thread() {
                /**
                 * Until this lookup finishes, or if it throws, requests go out without a
                 * publisher-provided ID.
                 */
                override fun run() {
                    try {
                        val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                        if (adInfo != null) {
                            sAdvertizingId = adInfo.id
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }.start()
        }
    }

    /**
     * Walks the ContextWrapper chain toward its base; the first activity found decides: a
     * FragmentActivity is returned, any other activity gives null, as does a chain with no
     * activity.
     */
    private val fragmentActivity: FragmentActivity?
        get() {
            var context = context
            while (context is ContextWrapper) {
                if (context is FragmentActivity) {
                    return context
                } else if (context is Activity) {
                    return null
                }
                context = context.baseContext
            }

            return null
        }

    /**
     * For mAdUrl "u;a=1;;b=2;c=" this adds a=1 and b=2: the first segment is skipped, and empty or
     * valueless parts are dropped; "k=v=w" adds k=v.
     */
    internal fun loadURLGoogle(builder: AdManagerAdRequest.Builder) {
        // Add any CustomTargetings as defined in the url
        mAdUrl?.let { adUrl ->
            val prms = adUrl.split(";")
            for (i in 1 until prms.size) {
                val keyValueStr = prms[i].split("=")
                if (keyValueStr.size >= 2 && !TextUtils.isEmpty(keyValueStr[0]) &&
                    !TextUtils.isEmpty(keyValueStr[1])
                ) {
                    builder.addCustomTargeting(keyValueStr[0], keyValueStr[1])
                }
            }
        }

        // Add the publisher-associated advertising IDs
        sAdvertizingId?.let {
            if (!TextUtils.isEmpty(it)) {
                builder.setPublisherProvidedId(it)
            }
        }
        mAdView.loadAd(builder.build())
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!this.isInEditMode) {
            // Outside any fragment findFragment throws IllegalStateException, so the hosting
            // FragmentActivity is used; with neither, attaching fails.
            val owner: LifecycleOwner = try {
                FragmentManager.findFragment<Fragment>(this)
            } catch (e: IllegalStateException) {
                fragmentActivity
                    ?: throw RuntimeException(
                        "You can only host ${AdViewLayout::class.java.simpleName} in a Fragment" +
                                "/FragmentActivity"
                    )
            }
            // Routes the host's pause, resume and destroy to the banner.
            lifecycle = owner.lifecycle.apply { addObserver(this@AdViewLayout) }

            adFreeState.observe(owner) { state ->
                visibility = if (state.isAdFree) GONE else VISIBLE
            }

            if (mAutoLoad) {
                startLoadingAds()
            }
        }
    }

    /**
     * mShutdown ends the worker's loop and the interrupt cuts short its sleep before the banner is
     * released.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        mRequestThread?.let {
            it.mShutdown = true
            it.interrupt()
            mRequestThread = null
        }
        mAdView.destroy()
    }

    override fun onDetachedFromWindow() {
        mRequestThread?.let {
            it.mShutdown = true
            it.interrupt()
            mRequestThread = null
        }
        super.onDetachedFromWindow()
    }

    override fun onPause(owner: LifecycleOwner) {
        mAdView.pause()
    }

    override fun onResume(owner: LifecycleOwner) {
        // A null billing state leaves the banner paused.
        if (adFreeState.value != null && !adFreeState.value!!.isAdFree) {
            mAdView.resume()
        }
    }

    /**
     * Sets the ad URL and starts loading ads. The segments after the first ';' of the URL are
     * key=value pairs that are sent to the ad server as custom targeting.
     */
    fun setUrlAndStartLoadingAds(adURL: String?) {
        // Repeating the current non-null URL does nothing; null is accepted and clears the URL,
        // making the worker fetch one.
        if (null != adURL && adURL == mAdUrl) {
            return
        }
        // Since interrupt returns Unit, startLoadingAds runs only when no worker exists; an
        // interrupted worker wakes and rereads mAdUrl on its next pass.
        mAdUrl = adURL

        // If there is an active request thread fetching the data, interrupt it so that loading can
        // now use the new mAdUrl
        mRequestThread?.interrupt() ?: startLoadingAds()
    }

    /**
     * Only the newest thread keeps looping; the old one stops at its next check.
     */
    fun startLoadingAds() {
        mRequestThread?.let {
            // Stop any running request thread before starting a new one
            it.mShutdown = true
            it.interrupt()
            mRequestThread = null
        }

        mRequestThread = RequestThread(this).also { thread ->
            thread.start()
        }
    }

    class RequestThread(layout: AdViewLayout) : Thread() {
        @Volatile var mShutdown = false
        private val view = WeakReference(layout)

        override fun run() {
            // Checks run in order: network, known non-ad-free state, resumed lifecycle, ads
            // initialized; failing one of the first three waits 500 ms, while waiting on
            // initialization retries every 100 ms.
            while (!mShutdown) {
                val layout = view.get() ?: break
                // Catching inside the loop sends the thread straight back to the mShutdown check
                // instead of ending it.
                try {
                    if (App.sIsConnected && layout.adFreeState.value != null &&
                        !layout.adFreeState.value!!.isAdFree
                    ) {
                        val lifecycle = layout.lifecycle
                        if (lifecycle != null && lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                            if (!PrivacyHandler.isAdsInitialized) {
                                sleep(100L)
                                continue
                            }
                            val adUrl = layout.mAdUrl
                            // Fetch a new ad URL unless the current one already carries targeting
                            val hasTargeting = !TextUtils.isEmpty(adUrl) &&
                                    adUrl!!.split(";").dropLastWhile { it.isEmpty() }.size >= 2
                            // For "u;a=1" the URL is kept; for "u" or "u;" the trailing empty part
                            // is dropped, one part remains, and a new URL is fetched.
                            if (!hasTargeting) {
                                layout.mAdUrl = PelriVanApi.getAd()
                            }
                            // The layout is looked up again because it may be gone when the post
                            // runs.
                            App.sHandler.post {
                                view.get()?.let { adLayout ->
                                    val loader = DTBAdRequest()
                                    loader.setSizes(adLayout.adSize)
                                    loader.loadAd(AdLoadCallback(adLayout))
                                }
                            }
                            // An interrupt from setUrlAndStartLoadingAds ends this wait early.
                            sleep(60000L)
                            continue
                        }
                    }
                    sleep(500L)
                } catch (e: InterruptedException) {
                } catch (e: IOException) {
                }
            }
        }
    }

    companion object {
        /**
         * Shared by all layouts; written by the ID lookup thread, read by loadURLGoogle.
         */
        @Volatile
        @JvmStatic
        var sAdvertizingId: String? = null
    }
}
