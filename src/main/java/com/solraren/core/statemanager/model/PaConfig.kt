package com.solraren.core.statemanager.model

import java.net.URL
import java.util.UUID

/**
 * Holds the full configuration as nested immutable parts. The data-class copy() is shallow, so
 * deepCopy passes each nested part through its own copy(), which gives new instances with equal
 * values. The base URL is rebuilt from toExternalForm(); the URL constructor declares
 * MalformedURLException. The UUID is immutable and is passed on as it is.
 */
data class PaConfig(
    val environmentId: Long?,
    val uploader: Uploader,
    val behavior: Behavior,
    val identifiers: Identifiers,
    val autocapture: Autocapture,
    val dataManagement: DataManagement,
    val optionsIdentifier: UUID,
) {
    /**
     * The defaults give a 15 * 1000 = 15000 ms upload interval, a 1000 * 1000 = 1,000,000-byte
     * batch limit, 200 messages per batch and at most 5 batches per upload. baseURL defaults to
     * null, and deepCopy keeps that null as null.
     */
    data class Uploader(
        val baseURL: URL? = null,
        val uploadIntervalMillis: Long = 15 * 1000,
        val messageBatchByteLimit: Int = 1000 * 1000,
        val messageBatchMessageLimit: Int = 200,
        val maximumBatchCountPerUpload: Int = 5,
    )

    /**
     * No field has a default, so every caller must supply all four values. The expiration interval
     * is a Long in milliseconds, matching the uploader's interval unit.
     */
    data class Behavior(
        val resumePreviousSessionOnStart: Boolean,
        val clearEventPropertiesOnNewUser: Boolean,
        val sessionExpirationTimeIntervalMillis: Long,
        val enableUploadsInBackground: Boolean,
    )

    /**
     * Both flags are required, with no defaults.
     */
    data class Identifiers(
        val enableVendorId: Boolean,
        val enableAdvertiserId: Boolean,
    )

    /**
     * By default every module flag is off, but page views, interactions and push notifications are
     * enabled. Title capture is on for page views. Text and accessibility-label capture are on for
     * interactions, with a hierarchy limit of 30. Push title and body capture are off.
     */
    data class Autocapture(
        val modules: Modules = Modules(enableNative = false, enableReactNative = false, enableFlutter = false, enableNotifications = false),
        val pageview: Pageview = Pageview(enabled = true, enableTitleCapture = true),
        val interaction: Interaction = Interaction(hierarchyCaptureLimit = 30, enabled = true, enableTextCapture = true, enableAccessibilityLabelCapture = true),
        val pushNotification: PushNotification = PushNotification(enabled = true, enableTitleCapture = false, enableBodyCapture = false),
    ) {
        data class Modules(val enableNative: Boolean, val enableReactNative: Boolean, val enableFlutter: Boolean, val enableNotifications: Boolean)
        data class Pageview(val enabled: Boolean, val enableTitleCapture: Boolean)
        /**
         * hierarchyCaptureLimit is declared last, so positional calls must pass it fourth. The
         * default above uses named arguments, which lets it list the limit first.
         */
        data class Interaction(val enabled: Boolean, val enableTextCapture: Boolean, val enableAccessibilityLabelCapture: Boolean, val hierarchyCaptureLimit: Int)
        data class PushNotification(val enabled: Boolean, val enableTitleCapture: Boolean, val enableBodyCapture: Boolean)
    }

    /**
     * Both values are required. The database size is a Long in bytes, so limits above
     * Int.MAX_VALUE (about 2.1 GB) can be expressed.
     */
    data class DataManagement(
        val pruningLookBackWindowDays: Int,
        val maximumDatabaseSizeBytes: Long,
    )

    /** Returns a copy whose nested parts, including the base URL, are new instances. */
    @Suppress("UnsafeThirdPartyFunctionCall")
    fun deepCopy() = copy(
        uploader = uploader.copy(
            baseURL = uploader.baseURL?.let { URL(it.toExternalForm()) },
        ),
        behavior = behavior.copy(
            resumePreviousSessionOnStart = behavior.resumePreviousSessionOnStart,
            clearEventPropertiesOnNewUser = behavior.clearEventPropertiesOnNewUser,
            sessionExpirationTimeIntervalMillis = behavior.sessionExpirationTimeIntervalMillis,
            enableUploadsInBackground = behavior.enableUploadsInBackground,
        ),
        identifiers = identifiers.copy(
            enableVendorId = identifiers.enableVendorId,
            enableAdvertiserId = identifiers.enableAdvertiserId,
        ),
        autocapture = autocapture.copy(
            modules = autocapture.modules.copy(
                enableNative = autocapture.modules.enableNative,
                enableReactNative = autocapture.modules.enableReactNative,
                enableFlutter = autocapture.modules.enableFlutter,
                enableNotifications = autocapture.modules.enableNotifications,
            ),
            pageview = autocapture.pageview.copy(
                enabled = autocapture.pageview.enabled,
                enableTitleCapture = autocapture.pageview.enableTitleCapture,
            ),
            interaction = autocapture.interaction.copy(
                enabled = autocapture.interaction.enabled,
                enableTextCapture = autocapture.interaction.enableTextCapture,
                enableAccessibilityLabelCapture = autocapture.interaction.enableAccessibilityLabelCapture,
                hierarchyCaptureLimit = autocapture.interaction.hierarchyCaptureLimit,
            ),
            pushNotification = autocapture.pushNotification.copy(
                enabled = autocapture.pushNotification.enabled,
                enableTitleCapture = autocapture.pushNotification.enableTitleCapture,
                enableBodyCapture = autocapture.pushNotification.enableBodyCapture,
            ),
        ),
        dataManagement = dataManagement.copy(
            pruningLookBackWindowDays = dataManagement.pruningLookBackWindowDays,
            maximumDatabaseSizeBytes = dataManagement.maximumDatabaseSizeBytes,
        ),
        optionsIdentifier = optionsIdentifier,
    )
}
