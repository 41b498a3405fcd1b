/*
 * Moves a legacy heap user onto an existing SdkUser: it sets the numeric user id, the environment
 * id, the identity and a new expiration date. When the legacy ids can't be used, it returns the
 * input unchanged.
 */
package com.solraren.core.statemanager.persistence.migration

import com.solraren.proto.state.v1.LegacyState.LegacyHeapSdkState
import com.solraren.proto.state.v1.State.SdkUser
import com.google.protobuf.Timestamp

internal fun migrateHeapUser(
    sdkUser: SdkUser,
    legacyHeapState: LegacyHeapSdkState,
    oldExpirationDate: Long,
): SdkUser {
    // If the user id is empty or envId isn't a number, sdkUser comes back as is.
    val jsUserId = legacyHeapState.userId.takeIf { it.isNotEmpty() } ?: return sdkUser
    val envId = legacyHeapState.envId.toLongOrNull() ?: return sdkUser
    // The legacy session time is the base when it exists; otherwise oldExpirationDate is.
    val newExpirationDate = if (legacyHeapState.hasSessionInfo()) {
        Timestamp.newBuilder().buildExpirationDate13MonthsFrom(legacyHeapState.sessionInfo.time.toDate().time)
    } else {
        Timestamp.newBuilder().buildExpirationDate13MonthsFrom(oldExpirationDate)
    }

    return sdkUser.toBuilder()
        .setJavascriptCompatibleUserId(jsUserId.toLong())
        .setPaEnvironmentId(envId)
        .apply {
            if (legacyHeapState.hasIdentity()) {
                identity = legacyHeapState.identity
            }
        }
        .setUserExpirationDate(newExpirationDate)
        .build()
}
