/*
 * Reads this package's own info with no flags and narrows its long version code to Int.
 */
package io.heap.core.api.resource

import android.content.Context
import android.content.pm.PackageManager

/**
 * The app's own version code (the low 32 bits of the long version code), or 0 when the package
 * manager does not know the package. StringResourceLookupService keys its copied database on it.
 */
internal fun getAppVersionCode(context: Context): Int = try {
    // toInt keeps only the low 32 bits: 0x1_0000_0005 becomes 5.
    context.packageManager.getPackageInfo(context.packageName, 0).longVersionCode.toInt()
} catch (e: PackageManager.NameNotFoundException) {
    0
}
