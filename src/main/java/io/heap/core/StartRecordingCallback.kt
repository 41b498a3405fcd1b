package io.heap.core

import android.content.Context
import com.solraren.core.CoreImpl

/**
 * Core init-complete callback that hands off to [HeapConsumerExecutor.onCoreInitComplete].
 */
internal class StartRecordingCallback(private val appCtx: Context) : (CoreImpl) -> Unit {
    /**
     * Every invocation re-enters the executor, which can leave queued work parked until a later
     * call succeeds.
     */
    override fun invoke(core: CoreImpl) = HeapConsumerExecutor.onCoreInitComplete(appCtx)
}
