/*
 * Stands in for androidx.datastore (not served): the initializer's updateData (TaskRunner), a data migration,
 * and the fold over the migrations that collects the clean-ups of those that ran (TaskCollector); a
 * preferences store (DataStoreHandle, StoreKey) and its delegate by name (DataStoreDelegates).
 */
package unnamed

import android.content.Context
import kotlin.coroutines.Continuation
import kotlin.properties.ReadOnlyProperty

interface TaskRunner {
    suspend fun run(transform: suspend (Any?) -> Any?): Any?
}

interface DataMigration {
    suspend fun shouldMigrate(data: Any?): Boolean

    suspend fun migrate(data: Any?): Any?

    suspend fun cleanUp()
}

class TaskCollector(
    private val migrations: List<*>,
    private val cleanUps: MutableList<suspend () -> Unit>,
    completion: Continuation<*>?,
) : suspend (Any?) -> Any? {
    override suspend fun invoke(data: Any?): Any? = migrations.fold(data) { current, item ->
        val migration = item as DataMigration
        if (migration.shouldMigrate(current)) {
            cleanUps.add { migration.cleanUp() }
            migration.migrate(current)
        } else {
            current
        }
    }
}

data class StoreKey(val name: String)

/** A preferences store: its values by key, changed by [edit]. */
class DataStoreHandle {
    private val values = HashMap<StoreKey, Any?>()

    @Synchronized
    fun edit(transform: (MutableMap<StoreKey, Any?>) -> Unit) = transform(values)
}

/** The preferences-store delegate: one store for each name. */
object DataStoreDelegates {
    private val stores = HashMap<String, DataStoreHandle>()

    @JvmStatic
    fun create(name: String, corruptionHandler: Any?, produceMigrations: Any?, defaults: Int) =
        ReadOnlyProperty<Context, DataStoreHandle> { _, _ -> synchronized(stores) { stores.getOrPut(name) { DataStoreHandle() } } }
}
