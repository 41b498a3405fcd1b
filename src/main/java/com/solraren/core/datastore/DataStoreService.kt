/*
 * Wraps a SQLite database behind a single-thread dispatcher and recovers from two storage
 * failures. withDb queues an operation. If it throws, handleDbException runs with the same
 * database and operation. A full database is pruned of data older than seven days before one
 * retry. A corrupt one is closed and its file deleted.
 */
package com.solraren.core.datastore

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseCorruptException
import android.database.sqlite.SQLiteFullException
import com.solraren.core.datastore.db.SingleThreadDbDispatcher
import com.solraren.core.util.CsqLogger
import io.heap.core.data.HeapDBHelper

class DataStoreService(private val context: Context) {
    // 7 days in milliseconds
    private val maxSessionStorageDurationMs = 604_800_000L
    private val dbHelper = HeapDBHelper(context, "com.solraren.db", null, 1, 1)
    /**
     * The database is obtained lazily through this lambda, so opening it happens on the
     * dispatcher's thread.
     */
    private val singleThreadDbDispatcher = SingleThreadDbDispatcher { dbHelper.writableDatabase }

    fun <T> handleDbException(
        throwable: Throwable,
        functionName: String,
        db: SQLiteDatabase,
        default: T,
        operation: (SQLiteDatabase) -> T,
    ): T {
        CsqLogger.e("$functionName failed: ${throwable.message}")
        // Stays at default unless the full-database retry succeeds, so any other exception type
        // yields default.
        var result = default
        when (throwable) {
            is SQLiteFullException -> {
                // With the 604_800_000 ms window, a current time of 1_000_000_000_000 gives a
                // threshold of 999_395_200_000.
                val thresholdTimestamp = System.currentTimeMillis() - maxSessionStorageDurationMs
                // The prune is queued on the same dispatcher as a separate operation through
                // withDb.
                withDb("pruneStaleData", { pruneStaleData(it, thresholdTimestamp) })
                // Only one retry, and its failure is logged but not rethrown, leaving default as
                // the result.
                runCatching { operation(db) }.onFailure { CsqLogger.e("Retry after DB full failed: ${it.message}") }
                    .onSuccess { result = it }
            }
            is android.database.sqlite.SQLiteDatabaseCorruptException -> {
                // Close dbHelper before deleting the file
                CsqLogger.d("Deleting corrupt database file.")
                // Closing first releases open handles before deleteDatabase removes the file and
                // its companions.
                dbHelper.close()
                val dbFile = context.getDatabasePath(dbHelper.getDatabaseName())
                // This local shadows the outer result, so the corrupt branch still returns
                // default.
                val result =
                    runCatching { SQLiteDatabase.deleteDatabase(dbFile) }
                        .onFailure { CsqLogger.e("Deletion of database file failed: ${it.message}") }
                if (result.isFailure || result.getOrNull() == false) {
                    CsqLogger.e("Failed to delete corrupt database file")
                }
            }
        }
        return result
    }

    fun <T> withDb(
        functionName: String,
        operation: (SQLiteDatabase) -> T,
    ) {
        // The error handler gets Unit as its default, and withDb itself returns nothing to the
        // caller.
        singleThreadDbDispatcher.execute(operation) { throwable, db ->
            handleDbException<Any?>(throwable, functionName, db, Unit, operation)
        }
    }
}
