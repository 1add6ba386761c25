package shared

/** The values chosen for each filter of one remote data source: the first commit's o.FilterSet. */
typealias FilterSelection = o.FilterSet

/**
 * The remote filters' store (filters chosen per `remote_ds` path, fetched from the event's node
 * server): the first commit's o.FilterRepository.
 */
typealias RemoteDataClient = o.FilterRepository
