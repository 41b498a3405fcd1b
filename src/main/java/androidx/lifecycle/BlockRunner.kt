package androidx.lifecycle

import kotlinx.coroutines.coroutineScope

/**
 * Runs the block inside a new [LiveDataScopeImpl] bound to the current coroutine context,
 * then calls [onDone].
 */
internal class BlockRunner<T>(
    private val liveData: CoroutineLiveData<T>,
    private val block: suspend LiveDataScope<T>.() -> Unit,
    private val onDone: () -> Unit
) {
    suspend fun maybeRun() {
        coroutineScope {
            val scope = LiveDataScopeImpl(liveData, coroutineContext)
            with(scope) { block() }
            // Runs only if the block returns normally, possibly before child coroutines it
            // launched finish.
            onDone()
        }
    }
}
