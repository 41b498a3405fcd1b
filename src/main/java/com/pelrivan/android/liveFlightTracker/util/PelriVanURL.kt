/*
 * Maps each page of the site to its fixed web address, which callers get by turning a constant
 * into a string.
 */
package com.pelrivan.android.liveFlightTracker.util

/**
 * A collection of URLs that reference pages of the app's own website.
 */
enum class PelriVanURL {
    ABOUT,
    FAQ,
    FORGOT_PASSWORD,
    MISERY_MAP,
    PREMIUM_ACCOUNTS,
    TERMS_OF_USE;

    override fun toString(): String {
        // This when has no else branch, so any new constant fails to compile until its address is
        // added here.
        return when(this) {
            ABOUT -> "https://tracker.example/about/"
            FAQ -> "https://tracker.example/mobile/faq_android.rvt"
            FORGOT_PASSWORD -> "https://tracker.example/account/forgot"
            MISERY_MAP -> "https://tracker.example/miserymap/?captivate"
            PREMIUM_ACCOUNTS -> "https://tracker.example/commercial/premium/"
            TERMS_OF_USE -> "https://tracker.example/about/termsofuse"
        }
    }
}
