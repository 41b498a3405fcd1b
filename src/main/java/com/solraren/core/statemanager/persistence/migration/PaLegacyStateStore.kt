/*
 * Keeps a list of legacy heap state files and deletes them all on request, logging each failure.
 */
package com.solraren.core.statemanager.persistence.migration

import android.content.Context
import com.solraren.core.util.CsqLogger
import java.io.File

internal class PaLegacyStateStore(
    val context: Context,
) {
    var heapFiles: List<File> = emptyList()

    fun removeAllStateFiles() {
        heapFiles.forEach {
            // An exception on one file is logged and the loop goes on with the next.
            try {
                it.delete()
            } catch (e: Exception) {
                CsqLogger.e("Exception while deleting legacy heap state file: ${it.path}", e)
            }
        }
    }
}
