package com.solraren.core.datastore.db

import android.database.sqlite.SQLiteDatabase
import com.solraren.core.util.CsqLogger
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Creates a single daemon thread executor for database work.
 */
internal class SingleThreadDbDispatcher(
    private val openDatabase: () -> SQLiteDatabase
) {
    /**
     * The thread factory marks the only worker as a daemon, so pending database work never keeps
     * the process alive.
     */
    private val singleThreadExecutor: ExecutorService = Executors.newSingleThreadExecutor {
        Thread(it, "CsqDbThread").apply { isDaemon = true }
    }

    @Volatile
    private var dbThread: Thread? = null
    private val dbReadyCountDownLatch = CountDownLatch(1)

    /**
     * Opens the database.
     */
    fun getDb(): SQLiteDatabase {
        return openDatabase.invoke()
    }


    /**
     * Runs the operation on the database thread; a failure is handed to onError with the same
     * database.
     */
    fun <T> execute(operation: (SQLiteDatabase) -> T, onError: (Throwable, SQLiteDatabase) -> Any?) {
        singleThreadExecutor.execute {
            val db = getDb()
            try {
                operation(db)
            } catch (e: Throwable) {
                onError(e, db)
            }
        }
    }

    init {
        try {
            // Capture the worker thread and release the latch once it runs; if the executor
            // rejects the task, the error is logged and the latch stays at one.
            singleThreadExecutor.execute {
                dbThread = Thread.currentThread()
                dbReadyCountDownLatch.countDown()
            }
        } catch (e: Throwable) {
            CsqLogger.e("Failed to execute single thread executor", e)
        }
    }
}
