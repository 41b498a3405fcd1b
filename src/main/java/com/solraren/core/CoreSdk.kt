/*
 * Builds one shared CoreImpl on a single-thread background executor, with a mutex so that
 * concurrent initialize calls create it only once. Every caller gets the instance through onInit.
 * After creation, a DataStoreConnector is added to the core's event consumers and configuration
 * auto-refresh starts, but only after the first callback has returned.
 */
package com.solraren.core

import android.content.Context
import androidx.window.core.ConsumerAdapter
import com.solraren.core.config.ConfigurationAutoRefresher
import com.solraren.core.connector.DataStoreConnector
import com.solraren.core.statemanager.persistence.FileStateStoreService
import com.solraren.core.util.ApplicationInfoBuilder
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object CoreSdk {

    private val mutex = Mutex()
    /**
     * A single thread means all work launched in ioScope runs one task at a time.
     */
    private val bgDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    private val onInitDispatcher = Dispatchers.Main

    private val ioScope: CoroutineScope by lazy { CoroutineScope(bgDispatcher) }

    /**
     * Volatile makes the background thread's write visible to the unlocked check in initialize.
     */
    @Volatile
    lateinit var core: CoreImpl
        private set

    private lateinit var configAutoRefresher: ConfigurationAutoRefresher

    fun initialize(context: Context, onInit: (CoreImpl) -> Unit) {
        // On this fast path onInit runs synchronously on the caller's thread, which may not be the
        // main thread.
        if (::core.isInitialized) {
            onInit(core)
        } else {
            ioScope.launch {
                mutex.withLock {
                    // Another caller may have completed the initialization while this one waited for the lock.
                    if (::core.isInitialized) {
                        withContext(onInitDispatcher) {
                            onInit(core)
                        }
                        return@launch
                    }
                    val appContext = context.applicationContext
                    core =
                        CoreImpl(
                            appContext,
                            FileStateStoreService.Provider(appContext, ioScope),
                            ConsumerAdapter(appContext),
                            ApplicationInfoBuilder.Provider(appContext)
                        )

                    val connectorStateManager = core.stateManager
                    configAutoRefresher = ConfigurationAutoRefresher(
                        connectorStateManager
                    )

                    val dataStoreService = core.dataStoreSdkOperations
                    val dataStoreConnector = DataStoreConnector((dataStoreService))

                    // The connector is added before onInit runs.
                    core.eventSource.consumers[dataStoreConnector] = Unit
                    withContext(onInitDispatcher) {
                        onInit(core)
                    }
                    // This is reached only by the caller that created core, so the refresher
                    // starts once.
                    configAutoRefresher.start()
                }
            }
        }
    }
}
