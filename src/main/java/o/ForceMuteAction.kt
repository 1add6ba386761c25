/*
 * Emits VideoCallManager.ForceMute on the manager's commandFlow when executed.
 */
package o

class ForceMuteAction(
    private val tracking: VideoCallManager
) {

    suspend fun execute() {
        tracking.commandFlow.emit(VideoCallManager.ForceMute)
    }
}
