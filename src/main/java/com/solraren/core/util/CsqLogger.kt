/*
 * Writes Android log messages under one fixed tag, prefixing each with the calling thread's name.
 * Each public function forwards its level to log, which maps it to the platform priority and calls
 * the matching Log method with or without the throwable.
 */
package com.solraren.core.util

import android.util.Log

object CsqLogger {
    /**
     * Every message goes out under this tag, so filtering logcat on it shows all of them.
     */
    private const val TAG = "CSQ"
    fun d(message: String, throwable: Throwable? = null) = log(Level.DEBUG, TAG, message, throwable)
    fun e(message: String, throwable: Throwable? = null) = log(Level.ERROR, TAG, message, throwable)
    fun i(message: String, throwable: Throwable? = null) = log(Level.INFO, TAG, message, throwable)
    fun v(message: String, throwable: Throwable? = null) = log(Level.VERBOSE, TAG, message, throwable)
    fun w(message: String, throwable: Throwable? = null) = log(Level.WARN, TAG, message, throwable)

    private enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR, ASSERT }

    private fun log(level: Level, tag: String, message: String, throwable: Throwable? = null) {
        val marker = when (level) {
            Level.VERBOSE -> Log.VERBOSE
            Level.DEBUG -> Log.DEBUG
            Level.INFO -> Log.INFO
            Level.WARN -> Log.WARN
            Level.ERROR -> Log.ERROR
            Level.ASSERT -> Log.ASSERT
        }
        // Log.VERBOSE is below Log.DEBUG, so verbose messages are dropped here.
        if (marker >= Log.DEBUG) {
            // For example, "done" logged from the main thread becomes "[main]: done".
            val message = "[" + Thread.currentThread().name + "]" + ": " + message
            when (level) {
                Level.VERBOSE -> if (throwable == null) Log.v(tag, message) else Log.v(tag, message, throwable)
                Level.DEBUG   -> if (throwable == null) Log.d(tag, message) else Log.d(tag, message, throwable)
                Level.INFO    -> if (throwable == null) Log.i(tag, message) else Log.i(tag, message, throwable)
                Level.WARN    -> if (throwable == null) Log.w(tag, message) else Log.w(tag, message, throwable)
                Level.ERROR   -> if (throwable == null) Log.e(tag, message) else Log.e(tag, message, throwable)
                Level.ASSERT  -> if (throwable == null) Log.wtf(tag, message) else Log.wtf(tag, message, throwable)
            }
        }
    }
}
