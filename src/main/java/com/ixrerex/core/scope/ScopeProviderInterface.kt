package com.ixrerex.core.scope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Where the session's background work runs. */
interface ScopeProviderInterface {
    val ioScope: CoroutineScope

    /** Where long-running background loops run. */
    val backgroundScope: CoroutineScope get() = ioScope

    /** Runs the block on the main thread; its failure reaches only the job's completion handlers. */
    fun postOnMain(block: suspend CoroutineScope.() -> Unit): Job? =
        ioScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }, block = block)
}
