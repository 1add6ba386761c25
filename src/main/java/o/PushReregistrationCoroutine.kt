/*
 * Re-registers for push every event whose id appears among the stored preference values, reading
 * the events inside one database transaction.
 */
package o

import kotlinx.coroutines.CoroutineScope

class PushReregistrationCoroutine : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resources = PushRegistration.getStorage().preferences.getAll()

        // A null result from getAll() is treated as an empty map, which then keeps no events.
        val uuidErf = resources ?: HashMap<String, String?>()

        // Matching uses the stored values, not the keys. Registrations run one after another, so
        // an exception from one stops those after it.
        val repository = RepositoryProvider.eventRepository()
        // Keep only the events whose id is among the stored values
        val events = DatabaseTransactions.runInTransaction(
            db = repository.database,
            query = EventApiClientAction(repository)
        ).filter { event ->
            uuidErf.containsValue(event.eid)
        }

        // Each event still present among the stored values is registered again, one call per
        // event.
        events.forEach { event ->
            PushRegistration.registerEvent(event = event)
        }
    }
}
