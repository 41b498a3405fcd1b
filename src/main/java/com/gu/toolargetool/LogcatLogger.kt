/*
 * Routes Logger output to logcat: messages use the configured priority and tag, and exceptions are
 * logged as warnings with their stack trace.
 */
package com.gu.toolargetool

import android.util.Log

class LogcatLogger(
    @JvmField val priority: Int,
    @JvmField val tag: String,
): Logger {
    override fun log(msg: String) {
        Log.println(priority, tag, msg)
    }
    override fun logException(e: RuntimeException) {
        Log.w(tag, e.message, e)
    }
}
