/*
 * Shows the splash layout at launch and records the launch in the persistent log through a
 * Hilt-injected logger.
 */
package com.pelrivan.android.liveFlightTracker.splash

import android.os.Bundle
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {
    private val TAG: String = this@SplashActivity::class.java.simpleName

    @Inject
    lateinit var logger: PersistentLogger

    override fun onCreate(savedInstanceState: Bundle?) {
        // Hilt injects logger during super.onCreate, so it must run before the log call.
        super.onCreate(savedInstanceState)
        logger.writeLog(TAG, "Activity Launched")

        setContentView(R.layout.activity_splash)
    }
}
