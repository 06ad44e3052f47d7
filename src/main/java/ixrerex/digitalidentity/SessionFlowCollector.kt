package ixrerex.digitalidentity

import kotlinx.coroutines.flow.collectLatest

internal class SessionFlowCollector(private val session: ChromeCustomTabManager) {

    suspend fun collect() {
        val collector = SessionStateObserver(session)
        session.navigationState.collectLatest {
            collector.observe(it)
        }
        error("SharedFlow never completes, this call should never return.")
    }
}
