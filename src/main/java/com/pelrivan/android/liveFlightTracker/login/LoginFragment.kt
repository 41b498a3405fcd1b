/*
 * Shows a sign-in page in a WebView and switches screens based on the view model's login state.
 * initView clears cookies, attaches a LoginWebViewClient given this fragment, swaps in a generic
 * mobile user agent, enables JavaScript and DOM storage, hooks the back button and loads the
 * sign-in address. render then acts on loginComplete: true opens MainActivity in place of the
 * current task, false calls reloadLoginUrl to restart the page with an error dialog, and null does
 * nothing.
 */
package com.pelrivan.android.liveFlightTracker.login

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.viewbinding.ViewBinding
import com.pelrivan.android.liveFlightTracker.activities.MainActivity
import com.pelrivan.android.liveFlightTracker.analytics.HeapTrackEvent
import com.pelrivan.android.liveFlightTracker.analytics.HeapTracker
import com.pelrivan.android.liveFlightTracker.databinding.FragmentLoginBinding
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient
import com.pelrivan.android.liveFlightTracker.util.Dialogs
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class LoginFragment : BaseVBVMFragment<FragmentLoginBinding, LoginState, LoginViewModel>() {

    override val viewModel: LoginViewModel by viewModels()
    override fun getViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding =
        FragmentLoginBinding.inflate(inflater, container, false)

    override fun initView(){
        val webViewClient = object : LoginWebViewClient(this@LoginFragment) {}
        // Runs before any page loads, so the sign-in page starts with no stored cookies; the null
        // argument means no completion callback is wanted.
        CookieManager.getInstance().removeAllCookies(null)
        binding.loginWebview.let {
            it.webViewClient = webViewClient
        }
        val settings = binding.loginWebview.settings
        val userAgent = settings.userAgentString
        // Keep the WebView's Chrome version inside a generic mobile Chrome user agent
        val chromeVersion = userAgent.substringAfter("Chrome/").substringBefore(' ')

        // For an agent containing "Chrome/N.0 Mobile", chromeVersion is "N.0"; if "Chrome/" is
        // absent, the first token of the whole agent string is used instead.
        val newUserAgent = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/$chromeVersion Mobile Safari/537.36"
        // Enable DOM storage and JavaScript support
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Set before loadUrl, so the first request already carries the new agent.
        settings.userAgentString = newUserAgent

        // Registered with this fragment as lifecycle owner, so the callback only handles back
        // presses while the fragment is started.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            loginBackCallback(viewModel.privacyHandler, viewModel.sessionManager, requireContext())
        }
        // Load the login URL
        binding.loginWebview.loadUrl(SharedHttpClient.serviceUrl("https://login.app.example/signin?redirect_uri=https://www.app.example/mobile-android-login-success"))
    }


    //if login does not work
    fun reloadLoginUrl() {
        binding.loginWebview.visibility = View.VISIBLE
        binding.loginProgress.visibility = View.GONE
        CookieManager.getInstance().removeAllCookies(null)
        binding.loginWebview.loadUrl(SharedHttpClient.serviceUrl("https://login.app.example/signin?redirect_uri=https://www.app.example/mobile-android-login-success"))
        Dialogs.showUnexpectedResultDialog(requireContext())
    }

    override fun render(state: LoginState) {
        when (state.loginComplete) {
            true -> {
                val intent = Intent(requireContext(), MainActivity::class.java)
                intent.putExtra("launchedFrom", "LoginActivity")
                HeapTracker.trackHeapEvent(HeapTrackEvent.AUTHNXT_LOGIN)
                // Clears this task's activities before the launch, so pressing back in
                // MainActivity does not return to sign-in.
                requireActivity().finishAffinity()
                startActivity(intent)
            }

            false -> {
                reloadLoginUrl()
            }
            null -> {
            }
        }
    }
}
