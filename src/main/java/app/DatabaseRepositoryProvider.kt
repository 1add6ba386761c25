/*
 * Wraps AppModule's database in a new DatabaseRepository on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object DatabaseRepositoryProvider : Function0<DatabaseRepository> {
    override operator fun invoke(): DatabaseRepository {
        return DatabaseRepository(AppModule.database)
    }
}
