/*
 * Looks up which Android string resource produced a given piece of display text, using a prebuilt
 * SQLite database shipped in the app's assets. When the object is constructed, it copies that
 * asset into the databases directory if the file is missing or if the app version is newer than
 * the last successful copy. That last version is recorded in shared preferences.
 * getFullResourceName then queries the copied database, preferring an exact locale match, then the
 * base language, then the default entries.
 */
package io.heap.core.api.resource

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import io.heap.core.logs.HeapLogger
import java.io.File
import java.util.regex.Pattern

/**
 * The schema version follows the app version code, raised to at least 1 because SQLiteOpenHelper
 * rejects versions below 1. onCreate and onUpgrade do nothing because the schema comes from the
 * asset.
 */
internal class StringResourceLookupService(private val context: Context) : SQLiteOpenHelper(
    context.applicationContext,
    "resource_map.db",
    null,
    getAppVersionCode(context).coerceAtLeast(1)
) {
    private val dbPath: File = context.getDatabasePath("resource_map.db")

    init {
        synchronized(this) {
            val currentAppVersion = getAppVersionCode(context)
            val prefs = context.getSharedPreferences("heap_res_db_prefs", Context.MODE_PRIVATE)
            val lastAttemptedVersion = prefs.getInt("last_installed_version", -1)

            if (!dbPath.exists() || currentAppVersion > lastAttemptedVersion) {
                // Closes any open database handle before the file underneath it is replaced.
                close()
                // The version is recorded only after a successful copy, so a failed copy is tried
                // again the next time the object is constructed.
                if (copyDatabaseFromAssets()) {
                    prefs.edit().putInt("last_installed_version", currentAppVersion).apply()
                }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase?) {}
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {}

    fun copyDatabaseFromAssets(): Boolean {
        return try {
            dbPath.parentFile?.mkdirs()
            context.assets.open("resource_map.db").use { input ->
                val tempFile = File(context.cacheDir, "temp_res.db")
                tempFile.outputStream().use { output -> input.copyTo(output) }
                // If the rename fails, the file is copied and the temporary file is deleted
                // instead, for example when the cache and database directories are on different
                // file systems.
                if (!tempFile.renameTo(dbPath)) {
                    tempFile.copyTo(dbPath)
                    tempFile.delete()
                }
            }
            true
        } catch (e: Exception) {
            HeapLogger.trace("Failed to copy database from assets.", e)
            false
        }
    }

    @Synchronized
    fun getFullResourceName(searchValue: String): String? {
        // Strip bidirectional control characters before matching.
        val bidiPattern = Pattern.compile("[\u200E\u200F\u202A-\u202E]")
        val cleanSearchValue = bidiPattern.matcher(searchValue).replaceAll("").trim()
        val locale = context.resources.configuration.locales[0]
        // Builds locale names in resource-qualifier style; for example, English in the US gives
        // exactLocale "en-rUS" and baseLocale "en".
        val countryCode = if (locale.country.isNotEmpty()) "-r${locale.country}" else ""
        val exactLocale = "${locale.language}$countryCode"
        val baseLocale = locale.language

        // The search text is the left operand of LIKE, so the stored values act as patterns
        // matched against it. The two locale arguments are each passed twice, once for filtering
        // and once for ranking.
        val args = arrayOf(cleanSearchValue, exactLocale, baseLocale, exactLocale, baseLocale)
        val query = """
        SELECT m.appId || ':' || m.type || '/' || s.res_name
        FROM string_map s
        JOIN metadata m ON s.meta_id = m.id
        WHERE ? LIKE s.value ESCAPE '\' 
        AND (s.locale = ? OR s.locale = ? OR s.locale = 'default') 
        ORDER BY 
            CASE 
                WHEN s.locale = ? THEN 1 
                WHEN s.locale = ? THEN 2 
                ELSE 3 
            END ASC
        LIMIT 1
    """.trimIndent()

        var fullResourceName: String? = null
        try {
            readableDatabase.rawQuery(query, args).use { cursor ->
                fullResourceName = if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            HeapLogger.debug(
                "Resource lookup for string ($searchValue) failed to execute.",
                e
            )
        }
        // Returns null when no row matches or when the query throws.
        return fullResourceName
    }
}
