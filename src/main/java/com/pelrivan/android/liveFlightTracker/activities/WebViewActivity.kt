/*
 * Shows one full-screen WebView, with JavaScript turned on, that loads the page named by the
 * launching intent's "url" extra.
 */
package com.pelrivan.android.liveFlightTracker.activities

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.webkit.WebView
import com.pelrivan.android.liveFlightTracker.R
import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient
import io.heap.autocapture.notification.capture.HeapInstrumentation

class WebViewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        HeapInstrumentation.capture_android_app_Activity_onCreate(this)
        super.onCreate(savedInstanceState)
        // The layout's root view must itself be a WebView, or this cast throws; it is inflated
        // without a parent.
        val webView = (LayoutInflater.from(this).inflate(R.layout.activity_web_view, null, false)
            ?: throw NullPointerException("rootView")) as WebView

        setContentView(webView)

        val url = intent.getStringExtra("url")

        webView.settings.javaScriptEnabled = true
        // If the intent has no "url" extra, this throws; otherwise the value goes through
        // serviceUrl before loading.
        webView.loadUrl(SharedHttpClient.serviceUrl(url!!))
    }
}
