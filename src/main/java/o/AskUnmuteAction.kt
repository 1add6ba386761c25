/*
 * Emits VideoCallManager.AskUnmute on the manager's commandFlow when executed.
 */
package o

class AskUnmuteAction(
    private val tracking: VideoCallManager
) {
    suspend fun execute() {
        tracking.commandFlow.emit(VideoCallManager.AskUnmute)
    }
}
