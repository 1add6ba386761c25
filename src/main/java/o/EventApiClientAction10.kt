/*
 * Reads the client's state stream once and hands back its current list.
 */
package o

private suspend fun EventApiClient.observeTags(): List<*> {
    // A null read becomes an empty list, so callers never get null.
    return service.stateStream
        .read() ?: emptyList<Any>()
}
