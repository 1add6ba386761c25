/*
 * Loads a session when no session id exists, otherwise verifies the existing one.
 */
package o

internal suspend fun SessionCheckJob(key: LiveStreamRepository) {
    if (LiveStreamRepository.getSessionInfo(key).sessionId.isNullOrEmpty()) {
        LiveStreamRepository.loadSession(key)
    } else {
        LiveStreamRepository.verifySession(key)
    }
}
