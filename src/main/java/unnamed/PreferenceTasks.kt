package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Changes a preference store's values through [block]. */
class SuspendTask(private val store: PreferenceStore, private val block: Function1<Any?, Any?>, completion: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = store.store.edit { block(it) }
}

/** Sets a preference store's [key] to [value]. */
class ValueTask(private val store: PreferenceStore, private val key: StoreKey, private val value: Long?, completion: Continuation<*>?, kind: Int) :
    suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? = store.store.edit { it[key] = value }
}

/** A preference store's data for a corrupt file (kind 0: none kept), or its migrations (other kinds: none). */
class PreferenceStoreLambda(private val store: PreferenceStore, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? = if (kind == 0) HashMap<StoreKey, Any?>() else emptyList<Any?>()
}

/** A function held with its kind. */
class IndexedFunction(@JvmField val kind: Int, @JvmField val function: Any?)
