/*
 * Returns the state stream's isAnonymous result unchanged, suspending until it arrives.
 */
package o

private suspend fun EventApiClient.isAnonymousUser() =
    service.stateStream.isAnonymous()
