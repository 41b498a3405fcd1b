package io.heap.core.data

import android.database.sqlite.SQLiteDatabase
import android.os.SystemClock
import io.heap.core.common.bail.Bailer
import io.heap.core.logs.HeapLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory

/**
 * Thread-confined database dispatcher.
 *
 * Guarantees:
 * - Database is opened via [openDatabase] only on the DB thread.
 * - All DB operations run on a single dedicated SQLite thread.
 * - If the calling thread is already the DB thread, [withDbResult] executes inline.
 * - If bailed, all operations become no-ops/skips and return empty results.
 *
 * Bailer usage:
 * - On bail, we stop all DB work; [onBail] enqueues a close job but we never hard-join user threads.
 */
internal class SingleThreadDBDispatcher(
    private val openDatabase: () -> SQLiteDatabase
) : Bailer.Listener {

    /**
     * Read and written only on the DB thread, so it needs no volatile or locking.
     */
    private var openedDb: SQLiteDatabase? = null

    /** The confined DB thread executor. */
    private val singleThreadDbExecutor: ExecutorService =
        Executors.newSingleThreadExecutor(
            ThreadFactory { r: Runnable -> Thread(r, "HeapDbThread") }
        )

    /** Thread instance that is effectively the “DB thread”. */
    @Volatile
    private var dbThread: Thread? = null

    /** True once the Bailer has signaled bail. */
    @Volatile
    private var isBailed: Boolean = false

    /** Last open failure, for diagnostics. */
    private var lastOpenFailure: Throwable? = null

    /** Next time we are allowed to attempt opening after a failure. */
    private var nextOpenAttemptAtMs: Long = 0L

    init {
        // Capture the dbThread as soon as the executor starts running jobs so we can
        // recognize "already on DB thread" calls and execute them inline.
        singleThreadDbExecutor.execute {
            // Until this first job runs, dbThread is null, so no caller thread can match it and
            // every call is enqueued.
            dbThread = Thread.currentThread()
        }
    }

    /**
     * Must be called on [dbThread].
     *
     * Opens (once) and caches the database handle.
     * Returns null if bailed, or on open failure (with backoff).
     */
    private fun ensureDbOnDbThread(logTag: String): SQLiteDatabase? {
        // This method is intended to be called on the DB thread only.
        check(Thread.currentThread() == dbThread) {
            "ensureDbOnDbThread must only be called from the DB thread"
        }

        if (isBailed) return null

        // If already open and valid, reuse it.
        openedDb?.let {
            // A cached handle that was closed elsewhere falls through and triggers a fresh open,
            // subject to backoff.
            if (it.isOpen) return it
        }

        // Backoff guard to avoid hammering DB open attempts.
        val now = SystemClock.elapsedRealtime()
        // Example: a failure at 10_000 ms sets the next attempt to 15_000; a call at 12_000 is
        // skipped and logs 3000 ms remaining.
        if (now < nextOpenAttemptAtMs) {
            HeapLogger.error(
                "$logTag skipped: database unavailable. " +
                        "Next open attempt allowed in ${nextOpenAttemptAtMs - now} ms. " +
                        "Last failure=${lastOpenFailure?.message}"
            )
            return null
        }

        // Attempt to open the DB lazily.
        return try {
            val db = openDatabase()
            openedDb = db
            lastOpenFailure = null
            nextOpenAttemptAtMs = 0L
            db
        } catch (t: Throwable) {
            // Drops any stale closed handle so the next successful open replaces it.
            openedDb = null
            lastOpenFailure = t
            // Back off ~5s before next open attempt.
            nextOpenAttemptAtMs = now + 5_000L
            HeapLogger.error(
                "$logTag failed to open database: ${t.message}"
            )
            null
        }
    }

    /**
     * Bailer callback. No wrappers. No join or await.
     *
     * We immediately stop new DB work and enqueue a DB-thread job to close the handle.
     * We do not block the caller on the close to avoid long waits.
     */
    override fun onBail() {
        // Set before enqueueing the close so that jobs already queued behind it skip instead of
        // reopening the database.
        isBailed = true

        // Enqueue a closure on the DB thread. Do not block the caller.
        singleThreadDbExecutor.execute {
            // Clearing the cache first means a later ensureDbOnDbThread call cannot hand out the
            // closed handle, though isBailed already stops it.
            val db = openedDb
            openedDb = null
            if (db != null && db.isOpen) {
                runCatching { db.close() }
                    .onFailure { throwable ->
                        HeapLogger.error(
                            "Failed to close database on bail: ${throwable.message}"
                        )
                    }
            }
        }
    }

    /**
     * Execute a DB operation within the confined DB thread.
     *
     * Contract:
     * - Never throws on normal control flow. Exceptions are logged.
     * - If already on the DB thread, runs inline.
     * - If bailed, returns without executing.
     *
     * @param logTag A short tag to prefix logs.
     * @param action The DB action to run. Any return value is ignored.
     */
    fun withDb(
        logTag: String,
        action: (SQLiteDatabase) -> Unit
    ) {
        // Checked before touching the executor; this avoids enqueueing and blocking on work that
        // would be skipped anyway.
        if (isBailed) {
            HeapLogger.error("$logTag skipped: dispatcher has been bailed")
            return
        }

        // If we’re already on the DB thread, execute inline to avoid re-enqueueing.
        if (Thread.currentThread() == dbThread) {
            // Exceptions from action are logged, not rethrown, matching the enqueued path.
            ensureDbOnDbThread(logTag)?.let { db ->
                runCatching { action(db) }
                    .onFailure { throwable ->
                        HeapLogger.error("$logTag failed: ${throwable.message}")
                    }
            }
            return
        }

        // Otherwise enqueue and wait so we can log failures and respect bailed state.
        val future = singleThreadDbExecutor.submit<Unit> {
            // Re-checked on the DB thread because bail can arrive between the caller's check and
            // this job starting; jobs queued before onBail still see it here.
            if (isBailed) {
                HeapLogger.error("$logTag skipped: dispatcher has been bailed")
                return@submit
            }
            // Records the executor's thread on every job, so the inline-path check still matches
            // if the executor replaces a thread that died.
            dbThread = Thread.currentThread()
            ensureDbOnDbThread(logTag)?.let { db ->
                runCatching { action(db) }
                    .onFailure { throwable ->
                        HeapLogger.error("$logTag failed: ${throwable.message}")
                    }
            }
        }

        // Block the caller until done, but do not fail on exceptions caught above.
        runCatching { future.get() }
            .onFailure { throwable ->
                HeapLogger.error("$logTag failed: ${throwable.message}")
            }
    }

    /**
     * Execute a DB operation that returns a result, within the confined DB thread.
     *
     * Contract:
     * - Never throws on normal control flow. On error, returns [emptyList].
     * - If already on the DB thread, runs inline.
     * - If bailed, returns [emptyList] immediately.
     *
     * @param logTag A short tag to prefix logs.
     * @param action The DB action to run and return a result.
     */
    fun <T> withDbResult(
        logTag: String,
        action: (SQLiteDatabase) -> T
    ): Any? {
        if (isBailed) {
            HeapLogger.error("$logTag skipped: dispatcher has been bailed")
            return emptyList<Any>()
        }

        // If we’re already on the DB thread, execute inline.
        if (Thread.currentThread() == dbThread) {
            // Open failures and backoff also yield an empty list, not null.
            val db = ensureDbOnDbThread(logTag) ?: return emptyList<Any>()
            return runCatching { action(db) }
                .onFailure { throwable ->
                    HeapLogger.error("$logTag failed: ${throwable.message}")
                }
                .getOrElse { emptyList<Any>() }
        }

        // Otherwise enqueue and block for the result.
        val future = singleThreadDbExecutor.submit<Any?> {
            if (isBailed) {
                HeapLogger.error("$logTag skipped: dispatcher has been bailed")
                return@submit emptyList<Any>()
            }
            dbThread = Thread.currentThread()
            val db = ensureDbOnDbThread(logTag) ?: return@submit emptyList<Any>()
            runCatching { action(db) }
                .onFailure { throwable ->
                    HeapLogger.error("$logTag failed: ${throwable.message}")
                }
                .getOrElse { emptyList<Any>() }
        }

        // If the job was skipped or failed, the caller gets an empty List rather than null, so
        // callers must handle a non-T result.
        return runCatching { future.get() }
            .onFailure { throwable ->
                HeapLogger.error("$logTag failed: ${throwable.message}")
            }
            .getOrElse { emptyList<Any>() }
    }
}
