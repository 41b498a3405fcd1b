/*
 * Immutable record of an app's identity, version and SDK levels.
 */
package com.solraren.core.util

data class ApplicationInfo(
    val appName: String,
    val packageName: String,
    val versionString: String,
    val versionCode: Long,
    val applicationId: String,
    val minSdkVersion: Int,
    val targetSdkVersion: Int,
    val compileSdkVersion: Int,
    val kotlinVersion: String
)
