/*
 * Bundles the API client and the offline-availability source that the agenda tasks use. The
 * no-argument constructor wires in the app's shared client and a new
 * OfflineAvailabilityRepository.
 */
package o

import app.Injection
import core.OfflineAvailabilityRepository
import core.OfflineAvailabilitySource

/**
 * The offline agenda's repository: the API client its load and refresh tasks (AgendaLoadTask*,
 * AgendaRefreshTask*) request through, and the source that reads the agenda document kept for
 * offline use.
 */
class AgendaRepository(
    private val client: EventApiClient,
    private val source: OfflineAvailabilitySource
) {
    constructor() : this(Injection.getEventApiClient(), OfflineAvailabilityRepository())

    fun eventApiClient(): EventApiClient = client

    /** Reads the offline agenda document by its URL. */
    fun sourceType(): OfflineAvailabilitySource = source
}
