/*
 * Builds a WebView in code as the fragment's whole view and loads the misery map page from the
 * service URL.
 */
package com.pelrivan.android.liveFlightTracker.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.pelrivan.android.liveFlightTracker.network.SharedHttpClient;
import com.pelrivan.android.liveFlightTracker.util.PelriVanURL;

/**
 * The website's misery map (delays and cancellations by airport) in a web view, kept inside the
 * app rather than handed to the browser.
 */
public class MiseryMapFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the inflater's context; no layout file is involved.
        WebView webView = new WebView(inflater.getContext());
        // The map is drawn by the page's scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // Loaded each time the view is created, so a recreated view fetches the page again.
        webView.loadUrl(SharedHttpClient.serviceUrl(PelriVanURL.MISERY_MAP.toString()));
        return webView;
    }
}
