/*
 * Feeds each navigationState value of the session to one SessionStateObserver; collectLatest
 * cancels an observe call still running when a newer state arrives.
 */
package ixrerex.digitalidentity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class SessionFlowCollector(private val session: ChromeCustomTabManager) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = collect()

    suspend fun collect() {
        val collector = SessionStateObserver(session)
        session.navigationState.collectLatest {
            collector.observe(it)
        }
        // Reached only if the flow completes, and then it throws IllegalStateException.
        error("SharedFlow never completes, this call should never return.")
    }
}
