package com.solraren.core.statemanager.persistence.migration

import com.solraren.core.util.ApplicationInfoBuilder
import com.solraren.core.util.NetworkStatus

// classId 0 provides the application info provider, any other value the legacy state store
internal class InfoProviderLambda(
    val networkStatus: NetworkStatus,
    val classId: Int,
) : () -> Any {
    /**
     * Every classId other than 0 falls through to the legacy state store, so an unknown id never
     * throws; callers must cast the returned Any.
     */
    override fun invoke(): Any {
        return when (classId) {
            0 -> ApplicationInfoBuilder.Provider(
                networkStatus.appContext,
            )

            else -> PaLegacyStateStore(
                networkStatus.appContext,
            )
        }
    }
}
