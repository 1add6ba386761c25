/*
 * Hands the user id and key to the state stream's write call and returns its result.
 */
package o

private suspend fun EventApiClient.getTagsByUserId(userId: String, key: String) =
    service.stateStream.write(userId, key)
