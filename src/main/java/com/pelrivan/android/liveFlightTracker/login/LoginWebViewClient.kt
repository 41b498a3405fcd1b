package com.pelrivan.android.liveFlightTracker.login

import android.graphics.Bitmap
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.lifecycleScope
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Watches the sign-in page's navigation. The sign-in server ends a successful sign-in by
 * redirecting to the success URL with its session cookie set; that cookie is saved as the app's
 * session and exchanged for a JWT, and the result is rendered on the fragment.
 */
open class LoginWebViewClient(private val fragment: LoginFragment) : WebViewClient() {
    // Both callbacks below may report the same redirect; only the first one starts the exchange.
    private var signingIn = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean =
        onSignedIn(request.url.toString())

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        if (!onSignedIn(url)) super.onPageStarted(view, url, favicon)
    }

    /**
     * True when url is the success redirect, which is handled here and not loaded. Only the
     * redirect target that the sign-in page was given counts, so another host's cookie is never saved.
     */
    fun onSignedIn(url: String): Boolean {
        if (url.substringBefore('?') != SharedHttpClient.serviceUrl("https://www.app.example/mobile-android-login-success")) return false
        if (signingIn) return true
        signingIn = true
        val cookie = CookieManager.getInstance().getCookie(url)
        fragment.binding.loginWebview.visibility = View.GONE
        fragment.binding.loginProgress.visibility = View.VISIBLE
        val sessionManager = fragment.viewModel.sessionManager
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // getToken is a blocking request; a missing cookie or no token is a failed sign-in.
            val token = withContext(Dispatchers.IO) {
                cookie?.let {
                    sessionManager.saveSession(it)
                    sessionManager.getToken()
                }
            }
            signingIn = false
            fragment.render(LoginState(loginComplete = token != null))
        }
        return true
    }
}
