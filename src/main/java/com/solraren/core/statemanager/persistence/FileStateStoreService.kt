/*
 * Stores the SDK state as a protobuf file and reads it back; when no file exists yet, it builds
 * the state from legacy data instead. loadSdkState parses the file if present. Otherwise
 * handleMigration starts from the default proto and runs the consent, shared-preferences and Heap
 * migrations in turn, returning null when none of them changed anything. saveSdkState serializes
 * the state on the caller's thread and passes the bytes to a coroutine on ioScope. That coroutine
 * writes a temporary file and atomically moves it over the state file. Shared-preference keys and
 * heap-state- files are deleted once a migration step has run on them.
 */
package com.solraren.core.statemanager.persistence

import android.content.Context

import com.solraren.core.statemanager.model.SdkState
import com.solraren.core.statemanager.persistence.migration.LegacyKeys
import com.solraren.core.statemanager.persistence.migration.PaLegacyStateStore
import com.solraren.core.statemanager.persistence.migration.migrateHeapUser
import com.solraren.core.util.ApplicationInfoBuilder
import com.solraren.core.util.CsqLogger
import com.solraren.core.util.NetworkStatus
import com.solraren.core.util.asHeapUserId
import com.solraren.proto.state.v1.LegacyState
import com.solraren.proto.state.v1.State
import com.solraren.proto.state.v1.copy
import com.google.protobuf.Timestamp

import java.io.File
import java.io.FileInputStream
import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import okio.FileSystem
import okio.Path.Companion.toPath

import org.json.JSONObject

/**
 * One instance shares a single state file path, which is used for both loading and saving.
 */
internal class FileStateStoreService(
    private val filePathProvider: DefaultSdkFilePathProvider,
    private val initialStateProvider: NetworkStatus,
    private val infoBuilder: ApplicationInfoBuilder,
    private val ioScope: CoroutineScope
) {
    /**
     * Loads the PA SDK state from file, handling all migration scenarios.
     *
     * The function performs 2 checks:
     * 1. PA new state file exists (structured proto persistence)
     * 2. Legacy data exists in SharedPrefs or Heap files
     *
     * Possible scenarios:
     * - Upgrade with all data: New PA state + SharedPrefs + Heap state
     * - Upgrade with SharedPrefs only: No PA state + SharedPrefs + No Heap state
     * - No migration needed: New PA state + No SharedPrefs + No Heap state
     * - Clean install: No PA state + No SharedPrefs + No Heap state
     * - Upgrade from very old version: No PA state + No SharedPrefs + Heap state
     */
    fun loadSdkState(): SdkState? {
        val stateFile = filePathProvider.getSdkStateFile()

        // Migration is tried only when the file is absent, so an existing but unreadable file does
        // not cause legacy data to be migrated again.
        if (!stateFile.exists()) {
            CsqLogger.d("No SDK state file found at: ${stateFile.path}")
            return handleMigration()
        }

        // Both catch branches return null, so a corrupt or truncated state file gives the same
        // result as having no state at all.
        return try {
            stateFile.inputStream().use { inputStream ->
                val sdkState = State.SdkState.parseFrom(inputStream)
                SdkState(persistedState = sdkState, infoBuilder = infoBuilder)
            }
        } catch (exception: IOException) {
            CsqLogger.e(
                "IOException while loading SDK state from: ${stateFile.path}",
                exception
            )
            null
        } catch (exception: Exception) {
            CsqLogger.e(
                "General Exception while loading/parsing SDK state from: ${stateFile.path}",
                exception
            )
            null
        }
    }

    /**
     * Handle all state migration.
     * We are always migrating all states, regardless of the source.
     */
    private fun handleMigration(): SdkState? {
        // Start with default state
        val defaultState = State.SdkState.getDefaultInstance()

        // Shared preferences run before Heap, so a user built from preferences is kept. Heap then
        // only merges identity and environment id into that user rather than replacing it.
        var migratedState = defaultState
            .applyConsentMigration(initialStateProvider.appContext)
            .applySharedPrefsMigration(initialStateProvider.appContext)
            .applyHeapMigration(
                initialStateProvider.connectivityManager,
                initialStateProvider.appContext,
                System.currentTimeMillis()
            )
        
        // Protobuf messages compare by value, so an unchanged default means there was nothing to
        // migrate. The caller then sees null, exactly as on a clean install.
        if(migratedState == defaultState) {
            return null
        }

        CsqLogger.d("DXA Migration Initial state loaded with migrations applied $migratedState")
        return SdkState(
            persistedState = migratedState,
            infoBuilder = initialStateProvider.telephonyManager.instance
        )
    }

    /**
     * Moves the user and session stored by the legacy SDK in shared preferences into the state.
     * The legacy keys are removed afterwards, even when the user could not be read.
     */
    private fun State.SdkState.applySharedPrefsMigration(context: Context): State.SdkState {
        val sharedPreferences = context.getSharedPreferences("SOLRAREN_SHARED_PREFS", Context.MODE_PRIVATE)
        // The -2 default marks a missing SESSION_ID key. For example, if the user JSON exists but
        // the session key is absent, nothing is migrated and the keys are left in place.
        val userJson = sharedPreferences.getString(LegacyKeys.USER_ID.key, "") ?: ""
        val sessionId = sharedPreferences.getInt("SESSION_ID", -2).toLong()
        if (userJson.isBlank() || sessionId == -2L) {
            return this
        }

        var migratedState = this
        try {
            // Any exception inside the copy, such as a missing "uid" or "timestamp" field, leaves
            // migratedState as the unmodified receiver.
            val userJsonObject = JSONObject(sharedPreferences.getString(LegacyKeys.USER_ID.key, "") ?: "")
            migratedState = copy {
                user = user.copy {
                    visitorId = userJsonObject.getString("uid")
                    javascriptCompatibleUserId = userJsonObject.getString("uid").asHeapUserId()
                    // The expiration is computed from the legacy "timestamp" value rather than
                    // from the current time.
                    userExpirationDate = Timestamp.newBuilder()
                        .buildExpirationDate13MonthsFrom(userJsonObject.getLong("timestamp"))
                    session = session.copy {
                        sessionNumber = sessionId
                        screenCount = sharedPreferences.getInt("SCREEN_NUMBER", 0).toLong()
                        lastScreenViewDate = sharedPreferences.getLong("SCREEN_TIMESTAMP", 0L).toProtoTimestamp()
                    }
                    sessionCount = sessionId
                }
                // A missing key is stored as the string "-1".
                lastObservedAppBuildNumber = sharedPreferences.getLong("LAST_APP_VERSION_NUMBER", -1L).toString()
            }
        } catch (exception: Throwable) {
            CsqLogger.e("DXA state migration, Failed to deserialize user", exception)
        }

        // The keys are removed whether or not the JSON parsed, so a bad legacy user is dropped
        // rather than retried on the next launch. apply() writes in the background.
        val editor = sharedPreferences.edit()
        for (legacyKey in LegacyKeys.values()) {
            editor.remove(legacyKey.key)
        }
        editor.apply()
        return migratedState
    }

    /**
     * Merges the legacy Heap state, if any, into the state and removes the Heap state files.
     */
    private fun State.SdkState.applyHeapMigration(
        paLegacyStore: PaLegacyStateStore,
        context: Context,
        currentTime: Long
    ): State.SdkState {
        // Null covers both "no heap files" and "file unreadable". In either case the receiver is
        // returned unchanged.
        val legacyHeapProto = loadLegacyHeapState(paLegacyStore) ?: return this

        return try {
            val migratedState = copy {
                // Without a user, the whole user is rebuilt from the Heap state. With a user, only
                // the identity and environment id are overlaid.
                user = when {
                    !hasUser() -> migrateHeapUser(user, legacyHeapProto, currentTime)
                    hasUser() -> user.copy {
                        if (legacyHeapProto.hasIdentity()) {
                            identity = legacyHeapProto.identity
                        }
                        if (legacyHeapProto.hasUserId()) {
                            paEnvironmentId = legacyHeapProto.envId.toLong()
                        }
                    }
                    else -> user
                }
                // Each legacy property is copied as a string value. putAll replaces any existing
                // entry that has the same key.
                customEventProperties.putAll(
                    legacyHeapProto.propertiesMap.mapValues { entry ->
                        State.Value.newBuilder().setString(entry.value.string).build()
                    }
                )
                // A version already present in the state takes priority over the legacy one.
                if (legacyHeapProto.hasLastObservedVersion() && !hasLastObservedAppVersion()) {
                    lastObservedAppVersion = legacyHeapProto.lastObservedVersion.versionString
                }
            }
            // The legacy files are removed on success here and on failure in the catch branch, so
            // a Heap migration is attempted only once.
            paLegacyStore.removeAllStateFiles()
            CsqLogger.i("Heap state migration applied successfully")
            // Consent migration runs again, this time on the state that already includes the Heap
            // data.
            migratedState.applyConsentMigration(context)
        } catch (exception: Throwable) {
            CsqLogger.e("Exception during Heap state migration", exception)
            paLegacyStore.removeAllStateFiles()
            this
        }
    }

    /**
     * Reads the first legacy Heap state file, or returns null when there is none or it can't be read.
     */
    private fun loadLegacyHeapState(paLegacyStore: PaLegacyStateStore): LegacyState.LegacyHeapSdkState? {
        return try {
            // A null filesDir is treated as an empty directory, which leads to a null result.
            val files = paLegacyStore.context.filesDir?.listFiles() ?: emptyArray()
            paLegacyStore.heapFiles = files
                .filter { it.name.startsWith("heap-state-") }
                .sortedWith(compareByDescending { it.lastModified() })
            if (paLegacyStore.heapFiles.isEmpty()) {
                null
            } else {
                FileInputStream(paLegacyStore.heapFiles.first()).use { inputStream ->
                    LegacyState.LegacyHeapSdkState.parseFrom(inputStream)
                }
            }
        } catch (exception: Exception) {
            CsqLogger.e("Exception while loading legacy heap state", exception)
            paLegacyStore.removeAllStateFiles()
            null
        }
    }

    fun saveSdkState(sdkState: SdkState) {
        val stateFile = filePathProvider.getSdkStateFile()
        // The bytes are captured now, so the write reflects the state at call time.
        val byteArray = sdkState.persistedState.toByteArray()

        // runCatching covers only scheduling the coroutine. Errors during the write are handled
        // inside persistSdkState.
        runCatching {
            ioScope.launch {
                persistSdkState(stateFile, byteArray)
            }
        }.onFailure { exception ->
            CsqLogger.e(
                "Failed to schedule SDK state save to: ${stateFile.path}",
                exception
            )
        }
    }

    private suspend fun persistSdkState(
        stateFile: File,
        byteArray: ByteArray
    ) {
        // For a state file at /x/state, the temporary file is /x/state.tmp, placed in the same
        // directory so the move stays on one file system.
        val tempFile = (stateFile.path + ".tmp").toPath()
        val fileSystem = FileSystem.SYSTEM

        runCatching {
            ensureParentDirectoryExists(stateFile)
            // Writing to the temporary file first and then moving it means the state file holds
            // either the old bytes or the complete new bytes, never a partial write.
            fileSystem.write(tempFile) {
                write(byteArray)
            }
            // Atomic rename
            fileSystem.atomicMove(tempFile, stateFile.path.toPath())
            CsqLogger.d("SDK state saved successfully to: ${stateFile.path}")
        }.onFailure { exception ->
            runCatching {
                if (fileSystem.exists(tempFile)) {
                    fileSystem.delete(tempFile)
                }
            }.onFailure {
                CsqLogger.e("Failed to delete temporary file: $tempFile", it)
            }
            CsqLogger.e("Failed to save SDK state to: ${stateFile.path}", exception)
        }
    }

    /**
     * Makes sure the directory holding [file] exists, creating it when missing.
     */
    @Throws(IOException::class)
    private fun ensureParentDirectoryExists(file: File) {
        // A bare file name with no directory has no parent, and this is reported as an
        // IOException.
        val parentFile = file.parentFile
            ?: throw IOException("SDK state file has no parent directory: ${file.path}")
        if (parentFile.exists()) {
            if (!parentFile.isDirectory) {
                throw IOException("SDK state parent path exists but is not a directory: ${parentFile.path}")
            }
        } else if (!parentFile.mkdirs() && !parentFile.isDirectory) {
            throw IOException("Failed to create SDK state directory: ${parentFile.path}")
        }
    }

    class Provider(private val context: Context, private val ioScope: CoroutineScope) {
        /**
         * Both properties are lazy, so the service and its dependencies are built on first access
         * and then reused for the lifetime of this Provider.
         */
        private val sdkFilePathProvider by lazy { DefaultSdkFilePathProvider(context) }

        val instance by lazy {
            FileStateStoreService(
                sdkFilePathProvider,
                NetworkStatus(1, context),
                ApplicationInfoBuilder.Provider(context).instance,
                ioScope
            )
        }
    }
}
