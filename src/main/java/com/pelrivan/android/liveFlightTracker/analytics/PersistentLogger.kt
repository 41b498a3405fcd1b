/*
 * Keeps a debug log on internal storage. Each instance starts a new timestamp-named text file in a
 * debug_logs folder. It then writes a start-up entry and the version name, and deletes the
 * folder's other files in the background. writeLog appends lines from IO coroutines.
 * createExportFile merges the folder's files into one upload file and removes them, and shareLogs
 * passes that file to other apps by content URI.
 */
package com.pelrivan.android.liveFlightTracker.analytics

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.content.FileProvider
import com.pelrivan.android.liveFlightTracker.R
import java.io.File
import java.io.IOException
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * Append data to a file asynchronously.
 *
 */
@OptIn(ExperimentalTime::class)
class PersistentLogger(val context: Context) {

    private val logTag = "PersistentLogger"

    val directory = File(context.filesDir, "debug_logs")
    /**
     * The name embeds the logger's creation instant, so each instance writes to a fresh file.
     */
    val file = File(context.filesDir.toString() + "/debug_logs", "${Clock.System.now()}_log_file.txt")

    /**
     * The folder must exist first, since createNewFile fails without an existing parent.
     */
    init {
        if (!directory.exists()) {
            directory.mkdir()
        }

        if (!file.exists()) {
            file.createNewFile()
        }
        writeLog(logTag, "Logger start up")
        writeLog(logTag, "Version: ${context.getString(R.string.versionName)}")

        // Runs after the current file exists, and removeOldFiles skips that file, so only earlier
        // logs are deleted.
        CoroutineScope(Dispatchers.IO).launch {
            removeOldFiles(file)
        }
    }

    /** Deletes every log file in the log directory except the current one. */
    private fun removeOldFiles(currentFile: File) {
        directory.listFiles()?.forEach { logFile ->
            if (logFile != currentFile) {
                logFile.delete()
            }
        }
    }

    suspend fun createExportFile(): File? {
        var exportFile: File? = null
        coroutineScope {

            val tmpFile: File = File(context.filesDir.toString(), "/debug_logs_upload")
            // Copies every file in the folder, the current log included, and deletes each one once
            // copied; appendBytes adds to whatever the upload file already holds.
            val fileStreamDeferred = async(Dispatchers.Default) {
                val files = directory.listFiles()
                files?.let{
                    for (f in files) {
                        tmpFile.appendBytes(f.readBytes())
                        f.delete()
                    }
                }
            }

            fileStreamDeferred.join()

            try {
                // The upload file exists only if something was copied. Otherwise the current log
                // is recreated and null is returned, so shareLogs does nothing.
                if(tmpFile.exists()) {
                    exportFile = tmpFile
                    return@coroutineScope
                }

                file.createNewFile()

            } catch (exception: IOException) {
                exception.printStackTrace()
            } catch (error: SecurityException) {
                error.printStackTrace()
            }
        }
        return exportFile
    }

    /** Writes a debug entry; the message is built only here, e.g. a JSON object of purchase data. */
    fun debug(message: () -> Any) = writeLog("debug", message().toString())

    /**
     * Merges the logs into the export file and offers it to the share sheet; nothing happens when
     * there is no file to share.
     */
    suspend fun shareLogs(activity: Activity) {
        val exportFile = createExportFile() ?: return
        // Throws unless a FileProvider with this authority serves the folder that holds the export
        // file.
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.fileprovider", exportFile)
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the chosen app read the URI without needing file access of its own.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.title_share_logs)))
    }

    fun writeLog(tag: String, log: String) {
        // Each call gets its own IO coroutine and returns at once; failures are only printed and
        // logged, never thrown to the caller.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // Joins the instant at write time, the tag and the message with " : ". For
                // example, tag debug and message x give "<instant> : debug : x" followed by a
                // newline.
                val stringToAdd = buildString {
                    append(Instant.fromEpochMilliseconds(System.currentTimeMillis()))
                    append(" : ")
                    append(tag)
                    append(" : ")
                    append(log)
                    append("\n")
                }

                file.appendText(stringToAdd)
            } catch (fileError: SecurityException) {
                fileError.printStackTrace()
                Log.d("PersistentLogger", "Write log failed\n$fileError")
            } catch (ioError: IOException){
                ioError.printStackTrace()
                Log.d("PersistentLogger", "Write log failed\n$ioError")
            }
        }
    }
}
