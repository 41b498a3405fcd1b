/*
 * Collects app and device metadata from the package manager, build constants and resources. Each
 * record is built lazily on first read and then cached. Reading the application record never
 * builds the device record, and the reverse. Provider creates the builder from the application
 * context.
 */
package com.solraren.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.solraren.proto.unifiedanalytics.ingest.v1.UnifiedAnalyticsCommonProtos.DeviceInfo

class ApplicationInfoBuilder(private val appContext: Context) {
    /**
     * Any failure to read package info leaves packageInfo null, which yields version "unknown" and
     * code 0 below.
     */
    private val buildInfo: ApplicationInfo by lazy {
        val pm = appContext.packageManager
        val ai = appContext.applicationInfo
        val pkg = appContext.packageName

        val packageInfo = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                pm.getPackageInfo(pkg, PackageManager.PackageInfoFlags.of(0))
            } else {
                @Suppress("DEPRECATION")
                pm.getPackageInfo(pkg, 0)
            }
        }.getOrNull()

        val applicationLabel = runCatching { pm.getApplicationLabel(ai).toString() }.getOrNull()
            ?.takeIf { it.isNotBlank() }

        // Falls back from a non-blank label, to the manifest Application class name, to the
        // package name.
        val appName = applicationLabel
            ?: ai.name
            ?: pkg

        val version = packageInfo?.versionName?.takeIf { it.isNotBlank() } ?: "unknown"
        val code = packageInfo?.let {
            // From API 28 the long code includes the major part. Earlier releases only expose the
            // int code, widened here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) it.longVersionCode else @Suppress("DEPRECATION") it.versionCode.toLong()
        } ?: 0L
        // ApplicationInfo has this field only from API 31, so older devices report 0.
        val compileSdk = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) ai.compileSdkVersion else 0

        // packageName and applicationId both take the runtime package name.
        ApplicationInfo(
            appName = appName,
            packageName = pkg,
            versionString = version,
            versionCode = code,
            applicationId = pkg,
            minSdkVersion = ai.minSdkVersion,
            targetSdkVersion = ai.targetSdkVersion,
            compileSdkVersion = compileSdk,
            kotlinVersion = KotlinVersion.CURRENT.toString()
        )
    }

    val applicationInfo: ApplicationInfo
        get() = buildInfo

    val libraryInfo: SDKLibraryInfo by lazy {
        SDKLibraryInfo(
            name = "android_core",
            version = 16,
            versionString = "0.1.0",
            platform = "Android ${Build.VERSION.RELEASE}"
        )
    }

    val unifiedDeviceInfo: DeviceInfo by lazy {
        DeviceInfo.newBuilder()
            .setModel(
                Build.MODEL?.takeIf { it.isNotEmpty() && Build.MANUFACTURER?.isNotEmpty() == true }
                    ?.let { modelValue ->
                        if (modelValue.startsWith(Build.MANUFACTURER, ignoreCase = true) &&    modelValue.length > Build.MANUFACTURER.length) {
                            // Strips a leading manufacturer name only when the model is longer.
                            // For example, manufacturer "Google" with model "Google Pixel 7" gives
                            // "Pixel 7", while "SM-G991B" is kept. An empty model or manufacturer
                            // yields "".
                            modelValue.drop(Build.MANUFACTURER.length).trimStart()
                        } else {
                            modelValue
                        }.replaceFirstChar { it.uppercase() }
                    } ?: ""
            )
            .setPlatform("Android ${Build.VERSION.RELEASE}")
            .setManufacturer(Build.MANUFACTURER)
            .setType(
                when {
                    // Checks run in order and the first match wins, so a device with both watch
                    // and TV features counts as a watch.
                    appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_WATCH) -> DeviceInfo.DeviceType.DEVICE_TYPE_WATCH
                    appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEVISION) -> DeviceInfo.DeviceType.DEVICE_TYPE_TV
                    appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK) -> DeviceInfo.DeviceType.DEVICE_TYPE_TV
                    appContext.packageManager.hasSystemFeature("org.chromium.arc") -> DeviceInfo.DeviceType.DEVICE_TYPE_DESKTOP
                    appContext.packageManager.hasSystemFeature("org.chromium.arc.device_management") -> DeviceInfo.DeviceType.DEVICE_TYPE_DESKTOP
                    appContext.packageManager.hasSystemFeature(PackageManager.FEATURE_AUTOMOTIVE) -> DeviceInfo.DeviceType.DEVICE_TYPE_AUTOMOTIVE
                    else -> {
                        // Check screen size using smallest screen width dimension (sw600dp = tablet)
                        val smallestScreenWidthDp = appContext.resources.configuration.smallestScreenWidthDp
                        // For example, 600 or more gives tablet, 411 gives mobile, and 0
                        // (undefined) gives unknown.
                        when {
                            smallestScreenWidthDp >= 600 -> DeviceInfo.DeviceType.DEVICE_TYPE_TABLET
                            smallestScreenWidthDp > 0 -> DeviceInfo.DeviceType.DEVICE_TYPE_MOBILE
                            else -> DeviceInfo.DeviceType.DEVICE_TYPE_UNKNOWN_UNSPECIFIED
                        }
                    }
                }
            ).build()
    }

    /**
     * Builds at most one builder, on first read, from the application context so no Activity is
     * retained.
     */
    class Provider(context: Context) {
        val instance by lazy { ApplicationInfoBuilder(context.applicationContext) }
    }
}
