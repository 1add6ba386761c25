/*
 * Builds an EventRepository from an EventApi made by the shared Retrofit and AppModule's local
 * database.
 */
package app

import kotlin.jvm.functions.Function0

object EventRepositoryProvider : Function0<EventRepository> {
    override operator fun invoke(): EventRepository {
        return EventRepository(AppModule.retrofit.create(EventApi::class.java), AppModule.localDatabase)
    }
}
