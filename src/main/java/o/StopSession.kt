/*
 * Tears down the active session by clearing pending work and listeners and releasing every
 * subscriber and the publisher. It then tells the server through an app script and resets the
 * manager's session state and flows.
 */
package o

class StopSession(
    private val tracking: VideoCallManager
) {

    suspend fun stop() {
        val conversationIdBeforeStop = tracking.conversationId
        // Cleared before the null-session check, so the id is dropped even with no session.
        tracking.conversationId = null
        val session = tracking.session ?: return
        tracking.pendingSubscribers.clear()
        tracking.pendingPublishers.clear()
        session.setSignalListener(null)
        session.setSessionListener(null)

        val subscribers = tracking.subscribers.value
        subscribers.forEach { subscriber ->
            subscriber.onPause()
            subscriber.setSubscriberListener(null)
            session.unsubscribe(subscriber)
        }
        tracking.subscriberNamesFlow.value.clear()

        val publisher = tracking.publisher.value
        if (publisher != null) {
            publisher.onPause()
            session.unpublish(publisher)
        }
        // Captured before the conversation id was cleared, so this is the call being ended.
        val conversationId = conversationIdBeforeStop
        if (conversationId?.isNotEmpty() == true) {
            // With no participants the path is chats/stop-video-call; with any participant,
            // chats/part-video-call.
            val path = if (tracking.participantsFlow.value.isEmpty()) {
                "chats/stop-video-call"
            } else {
                "chats/part-video-call"
            }
            tracking.appScriptsExecutor.executeAppScript(
                path,
                mapOf("conversation_id" to conversationId)
            )
        }
        // Reset after the app script call, and the flows emit last.
        tracking.connectionId = null
        tracking.sessionInfo = null
        tracking.session = null
        tracking.participantsFlow.emit(emptyList())
        tracking.sessionStateFlow.emit(null)
    }
}
