/*
 * Holds a thread-safe map, lastEventDateForSessions, that either constructor creates empty; the
 * SdkStateManager argument is accepted but never stored.
 */
package com.solraren.core.events

import com.solraren.core.statemanager.SdkStateManager
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

internal class EndOfScreenViewManager {
    @JvmField
    val lastEventDateForSessions: ConcurrentHashMap<Any, Any>

    constructor(coreSdkStateManager: SdkStateManager) {
        Collections.newSetFromMap(ConcurrentHashMap<Any, Boolean>())
        lastEventDateForSessions = ConcurrentHashMap()
    }

    constructor() {
        lastEventDateForSessions = ConcurrentHashMap(16)
    }
}
