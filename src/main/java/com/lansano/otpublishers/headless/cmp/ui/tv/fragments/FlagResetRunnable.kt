/*
 * Clears the fragment's list-launching flag when run: the SDK flag for classId 0 and the vendor
 * flag otherwise.
 */
package com.lansano.otpublishers.headless.cmp.ui.tv.fragments

class FlagResetRunnable(
    val fragment: TvPcDetailFragment,
    val classId: Int
) : Runnable {
    override fun run() {
        when (classId) {
            0 -> fragment.isSdkListLaunching = false
            else -> fragment.isVendorListLaunching = false
        }
    }
}
