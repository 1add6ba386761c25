/*
 * Emits VideoCallManager.Kickout on the manager's commandFlow when executed.
 */
package o

class KickoutAction(
    private val tracking: VideoCallManager
) {

    suspend fun execute() {
        tracking.commandFlow.emit(VideoCallManager.Kickout)
    }
}
