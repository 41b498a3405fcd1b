/*
 * Answers whether a SKU holds a given entitlement, using a map loaded lazily on the first lookup.
 */
package io.heap.core.entitlement

import io.heap.core.entitlement.model.Entitlement
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.runBlockingK

class LocalEntitlementService {

    private val entitlementMap: Map<String, List<Entitlement>> by lazy {
        // If the loader yields null, the map becomes empty and every lookup returns false.
        runBlockingK(EmptyCoroutineContext) {
            EntitlementMapLoader.load()
        } ?: emptyMap()
    }

    fun hasEntitlement(sku: String, entitlement: Entitlement): Boolean {
        // An unknown SKU gives null, and the == true comparison turns that into false.
        return entitlementMap[sku]?.contains(entitlement) == true
    }
}
