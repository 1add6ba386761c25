/*
 * Pushes an online or offline Status into the emitter's state flow when run.
 */
package o

class OnlineStatusEmitJob(private val viewModel: ActionStateEmitter, private val isOnline: Boolean) {
    suspend fun run() {
        // Emits directly into the emitter's flow, suspending the caller until collectors receive
        // it.
        viewModel._stateFlow.emit(ActionState.Status(isOnline))
    }
}
