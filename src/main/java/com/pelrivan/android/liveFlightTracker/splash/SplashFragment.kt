/*
 * Shows a startup screen while SplashViewModel starts the app, then either moves on to
 * MainActivity or shows a message with action buttons. initView wires both buttons to launchMain
 * and asks the view model to start with no delay. render then reacts to each SplashState by
 * changing texts, visibility and click listeners. launchMain reuses the host activity's intent,
 * points it at MainActivity, adds extras and clears the task before starting it.
 */
package com.pelrivan.android.liveFlightTracker.splash

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.activities.MainActivity
import com.pelrivan.android.liveFlightTracker.analytics.HeapTrackEvent
import com.pelrivan.android.liveFlightTracker.analytics.HeapTracker
import com.pelrivan.android.liveFlightTracker.analytics.PersistentLogger
import com.pelrivan.android.liveFlightTracker.databinding.FragmentSplashBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class SplashFragment : BaseVBFragment<FragmentSplashBinding, SplashState, SplashViewModel>() {

    /**
     * Scoped to this fragment through viewModels(), so it is shared by initView and render on the
     * same fragment instance.
     */
    override val viewModel: SplashViewModel by viewModels()

    val TAG = "SplashFragment"
    @Inject lateinit var logger: PersistentLogger

    override fun getViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewBinding {
        return FragmentSplashBinding.inflate(inflater, container, false)
    }

    /**
     * These listeners send both buttons straight to MainActivity; render replaces them when a
     * message or upgrade state arrives. The 0L delay here contrasts with the 1000L delay used on
     * retry.
     */
    override fun initView() {
        binding.apply {
            splashPrimaryButton.setOnClickListener {
                launchMain(true)
            }
            splashSecondaryButton.setOnClickListener {
                logger.writeLog(TAG, "Pressed continue")
                launchMain(true)
            }
        }
        logger.writeLog(TAG, "Startup App")
        viewModel.startUpApp(0L)
    }

    /**
     * Starts the main activity with the ability to specify if the re-login failed
     * @param loginFailure true if re-loggin in failed
     */
    fun launchMain(loginFailure: Boolean) {
        logger.writeLog(TAG, "Launching main, loginFailure: $loginFailure")
        // Reusing the host activity's intent carries over the extras and data it was launched
        // with; a fresh Intent is used only when the fragment has no activity.
        val intent = activity?.intent ?: Intent()
        intent.setClass(requireContext(), MainActivity::class.java)
        intent.putExtra("loginFailureKey", loginFailure)
        intent.putExtra("launchedFrom", "SplashActivity")
        // finishAffinity closes this activity and those below it with the same affinity, so Back
        // from MainActivity does not return to the splash screen.
        activity?.finishAffinity()
        startActivity(intent)
    }

    /**
     * The four checks run in sequence and do not exclude each other, so a later true flag
     * overwrites the text and listeners set by an earlier one. For example, startUpComplete=false
     * with noConnection=true first shows the no-login text, then replaces it with the
     * no-connection text and hides the secondary button.
     */
    override fun render(state: SplashState) {
        val splashState = state

        // Comparing with true and false keeps null as "no result yet", which leaves the layout
        // untouched.
        if (splashState.startUpComplete == true) {
            HeapTracker.trackHeapEvent(
                HeapTrackEvent.SPLASH_SESSION_LOADED,
                mapOf("success" to "true")
            )
            // Passes on the login-failure flag this activity itself received, falling back to
            // false when the extra is missing or the fragment is detached.
            val failure = activity?.intent?.getBooleanExtra("loginFailureKey", false) ?: false
            launchMain(failure)
        } else if (splashState.startUpComplete == false) {
            logger.writeLog(TAG, "startup complete false from SplashViewModel")
            binding.apply {
                splashPrimaryMessage.text = getString(R.string.splash_no_login)
                splashProgress.visibility = View.GONE
                splashPrimaryMessage.visibility = View.VISIBLE
                splashPrimaryButton.visibility = View.VISIBLE
            }
        }

        if (splashState.noConnection == true) {
            logger.writeLog(TAG, "No connection detected, from SplashViewModel")
            binding.apply {
                splashPrimaryMessage.text = getString(R.string.splash_no_connection)
                splashPrimaryMessage.visibility = View.VISIBLE
                splashPrimaryButton.visibility = View.VISIBLE
                splashSecondaryButton.visibility = View.GONE
                splashProgress.visibility = View.GONE
            }
        }

        if (splashState.showMessage == true) {
            logger.writeLog(TAG, "Need to show messaged, from SplashViewModel")
            binding.apply {
                splashPrimaryMessage.text = splashState.primaryMessage
                splashPrimaryButton.text = splashState.primaryButton
                splashPrimaryButton.setOnClickListener {
                    // Hands primaryActionUrl to whatever app handles ACTION_VIEW, keeping the
                    // splash screen open.
                    startActivity(Intent(Intent.ACTION_VIEW,splashState.primaryActionUrl?.toUri()))
                }
                // Hides the message and retries startup after a short delay
                splashSecondaryButton.setOnClickListener {
                    splashPrimaryButton.visibility = View.GONE
                    splashPrimaryMessage.visibility = View.GONE
                    splashSecondaryMessage.visibility = View.GONE
                    splashSecondaryButton.visibility = View.GONE
                    splashProgress.visibility = View.VISIBLE
                    viewModel.startUpApp(1000L)
                }
                splashProgress.visibility = View.GONE
                splashPrimaryButton.visibility = View.VISIBLE
                splashPrimaryMessage.visibility = View.VISIBLE
                splashSecondaryButton.visibility = View.VISIBLE
            }
        }

        if (splashState.upgradeRequired == true) {
            logger.writeLog(TAG, "Upgrade required, from SplashViewModel")
            binding.apply {
                splashPrimaryMessage.text = splashState.primaryMessage
                splashPrimaryButton.text = splashState.primaryButton
                splashPrimaryButton.setOnClickListener {
                    startActivity(Intent(Intent.ACTION_VIEW,splashState.primaryActionUrl?.toUri()))
                    // Unlike the message case, the host activity is finished after the link is
                    // opened.
                    activity?.finish()
                }
                splashPrimaryMessage.visibility = View.VISIBLE
                splashPrimaryButton.visibility = View.VISIBLE
                // The secondary message and button are filled and shown only when secondaryMessage
                // is non-null; otherwise they keep their earlier text, listener and visibility.
                splashState.secondaryMessage?.let { message ->
                    splashSecondaryMessage.text = message
                    splashSecondaryButton.text = splashState.secondaryButton
                    splashSecondaryButton.setOnClickListener {
                        startActivity(Intent(Intent.ACTION_VIEW,splashState.secondaryActionUrl?.toUri()))
                        activity?.finish()
                    }
                    splashSecondaryMessage.visibility = View.VISIBLE
                    splashSecondaryButton.visibility = View.VISIBLE
                }
                splashProgress.visibility = View.GONE
            }
        }
    }
}
