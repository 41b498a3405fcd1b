/*
 * Lends one cached compiled SQL statement to one caller at a time, and callers who find it taken
 * get a freshly compiled one.
 */
package androidx.room

import androidx.sqlite.db.framework.FrameworkSQLiteStatement
import androidx.work.impl.WorkDatabase
import java.util.concurrent.atomic.AtomicBoolean

abstract class SharedSQLiteStatement(val database: WorkDatabase) {
    // Set while the shared statement is handed out; other callers get a fresh statement.
    val lock: AtomicBoolean = AtomicBoolean(false)
    /**
     * Compiled once, on first access.
     */
    private val stmt: FrameworkSQLiteStatement by lazy {
        createNewStatement()
    }

    abstract fun createQuery(): String

    fun acquire(): FrameworkSQLiteStatement {
        database.assertNotMainThread()
        // Only the caller that flips the flag from false to true gets the shared statement.
        return if (lock.compareAndSet(false, true)) {
            stmt
        } else {
            createNewStatement()
        }
    }

    fun createNewStatement(): FrameworkSQLiteStatement {
        val sql = createQuery()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        return database.openHelper.writableDatabase.compileStatement(sql)
    }

    fun release(statement: FrameworkSQLiteStatement) {
        // Fresh statements fail this identity check and leave the lock set.
        if (statement === stmt) {
            lock.set(false)
        }
    }
}
