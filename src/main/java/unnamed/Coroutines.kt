/*
 * Kotlin helpers that wrap a context in a new CoroutineScope and expose Dispatchers.Main through a
 * getter that reads it on each access.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/** Makes coroutine scopes. */
object CoroutineScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}

/** The main thread's dispatcher. */
object MainDispatcherProvider {
    val dispatcher get() = Dispatchers.Main
}
