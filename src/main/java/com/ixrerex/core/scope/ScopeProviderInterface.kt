package com.ixrerex.core.scope

import kotlinx.coroutines.CoroutineScope

/** Where the session's background work runs. */
interface ScopeProviderInterface {
    val ioScope: CoroutineScope
}
