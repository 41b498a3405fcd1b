/*
 * Turns a full scan of the events table into a cold Flow that emits one unified event per row.
 */
package com.solraren.core.datastore

import android.database.sqlite.SQLiteDatabase
import kotlinx.coroutines.flow.flow

internal val PendingEventsQuery = { writableDb: SQLiteDatabase ->
    flow {
        // The query only runs when the flow is collected, and `use` closes the cursor when the
        // loop ends, throws or is cancelled.
        writableDb
            .query(
                false,
                table,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
            ).use { cursor ->
                while (cursor.moveToNext()) {
                    emit(cursor.asUnifiedEvent())
                }
            }
    }
}
