package com.solraren.core.statemanager

import android.database.sqlite.SQLiteDatabase
import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.util.CsqLogger
import kotlin.math.toProtoTimestamp

/**
 * Clears the PA version of the SDK State and updates its fields at the given timestamp.
 */
internal class SdkStateStop(
    private val timestamp: Long,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        state.paVersion = null
        state.updateFields(timestamp)
    }
}

/**
 * Deletes every batch of pending events whose newest event is older than [timestamp].
 */
internal class PendingEventsPrune(
    private val timestamp: Long,
) : (SQLiteDatabase) -> Unit {
    /**
     * Whole batches are removed or kept together; a batch with any event at or after timestamp
     * survives intact.
     */
    override operator fun invoke(writableDb: SQLiteDatabase) {
        val count =
            writableDb.delete(
                "pending_events",
                "\nbatch_header in (\n  SELECT batch_header FROM pending_events\n  GROUP BY batch_header\n  HAVING max(timestamp) < $timestamp\n)                ",
                null,
            )
        CsqLogger.d("Pruned $count pending events.")
    }
}

/**
 * Given an SdkState, extends or creates a session for the current user.
 */
internal class SdkStateExtendOrCreateSession(
    private val timestamp: Long,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        state.extendOrCreateSession(timestamp)
    }
}

/**
 * Given an SdkState, extends the session for the current user. If there is no active
 * session, do nothing.
 */
internal class SdkStateExtendSession(
    private val timestamp: Long,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        // Unlike the extend-or-create atom, no new session is started when none is active.
        if (state.isSessionActive(timestamp)) {
            state.extendOrCreateSession(timestamp)
        }
    }
}

/**
 * Given an SdkState, resets the identity of the current user.
 */
internal class SdkStateResetIdentity(
    private val timestamp: Long,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        // The false argument differs from the identify path, which passes true.
        state.resetIdentity(false, timestamp)
    }
}

/**
 * Given an SdkState, adds a chosen identity to the current registered user.
 */
internal class SdkStateSetIdentity(
    private val resetTimestamp: Long,
    private val newIdentity: String,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        val identity = newIdentity
        // Empty identities and a non-tracking SDK are ignored without changing state.
        if (state.isAnythingTracking() && identity.isNotEmpty()) {
            // Setting the same identity again keeps the current session and user.
            if (state.persistedState.user.identity != identity) {
                CsqLogger.i("Identify: Setting identity to '$identity'.")
                // Reset happens before writing the identity, so the new identity is stored on the
                // user left after the reset.
                state.resetIdentity(true, timestamp = resetTimestamp)
                state.persistedState =
                    state.persistedState
                        .toBuilder()
                        .apply {
                            if (!hasUser()) {
                                CsqLogger.i(
                                    "Identify: User was cleared by resetIdentity or didn't exist, " +
                                        "will be created by updateFields.",
                                )
                            }
                            user =
                                user
                                    .toBuilder()
                                    .apply {
                                        this.identity = identity
                                    }.build()
                        }.build()
                CsqLogger.d("Identify: Persisted identity set to '${state.persistedState.user.identity}'.")
                // Session is extended at the reset time so the identified user has a session right
                // away.
                state.extendOrCreateSession(resetTimestamp)
            } else {
                CsqLogger.d("Identify: Identity '$identity' is already set.")
            }
        } else {
            CsqLogger.d("Identify: Condition not met - service not running or identity empty.")
        }
    }
}

/**
 * Stamps the remote configuration metadata with the given time and an expiration seven days later.
 */
internal class SdkStateRefreshConfigMetadata(
    private val timestamp: Long,
) : (SdkState) -> Unit {
    override operator fun invoke(state: SdkState) {
        val now = timestamp
        state.persistedState =
            state.persistedState
                .toBuilder()
                .apply {
                    configMetadata =
                        configMetadata
                            .toBuilder()
                            .apply {
                                timestamp = now.toProtoTimestamp()
                                // seven days in milliseconds
                                expirationTimestamp = (604_800_000L + now).toProtoTimestamp()
                            }.build()
                }.build()
    }
}
