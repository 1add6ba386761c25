package o

/**
 * Suspends until the stream answers; the result type comes from isAnonymous.
 */
private suspend fun ViewEventMapper.isAnonymousUser() =
    service.stateStream.isAnonymous()
