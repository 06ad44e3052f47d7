/*
 * Stands in for androidx.navigation (not served): a back stack entry and its destination, the saved-state
 * registry and controller an entry state uses, its lifecycle registry, and the defaults it builds.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.Lifecycle

class Destination

interface ViewModelStoreProvider

class HandleFactory

class BackStackEntry(
    @JvmField val id: String,
    @JvmField val destination: Destination,
    @JvmField val arguments: Bundle?,
    @JvmField val hostLifecycleState: Lifecycle.State,
    @JvmField val viewModelStoreProvider: ViewModelStoreProvider?,
    @JvmField val savedState: Bundle?,
)

/** A callback of an entry, by kind. */
class EntryCallback(private val kind: Int, private val entry: BackStackEntry) : () -> Unit {
    override fun invoke() {}
}

/** An entry's saved-state registry: [performAttach] runs the attach callback. */
class SavedStateOwnerAdapter(val entry: BackStackEntry, private val onAttach: () -> Unit) {
    fun performAttach() = onAttach()
}

class SavedStateController(@JvmField val owner: SavedStateOwnerAdapter) {
    var restored: Bundle? = null
        private set

    fun restore(state: Bundle?) {
        restored = state
    }
}

object SavedStateSupport {
    @JvmStatic fun enable(entry: BackStackEntry) {}
}

class LifecycleRegistryImpl(val entry: BackStackEntry) {
    var currentState = Lifecycle.State.INITIALIZED
}

/** The defaults of an entry state by kind: 28 the handle factory, other kinds none. */
class DefaultsFactory(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 28) HandleFactory() else null
}
