/*
 * Holds an autocaptured screen view's name, title, URI, source library info and two untyped
 * property maps.
 */
package com.solraren.core.statemanager.model

import android.net.Uri
import com.solraren.core.util.SDKLibraryInfo

data class AutocapturedScreenViewProperties(
    val componentOrClassName: String?,
    val title: String?,
    val screenviewUri: Uri?,
    val sourceLibraryInfo: SDKLibraryInfo?,
    val sourceProperties: Map<Any?, Any?>,
    val properties: Map<Any?, Any?>
)
