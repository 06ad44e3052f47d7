/*
 * Stands in for androidx.datastore (not served): the initializer's updateData (TaskRunner), a data migration,
 * and the fold over the migrations that collects the clean-ups of those that ran (TaskCollector).
 */
package unnamed

import kotlin.coroutines.Continuation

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
