/*
 * Publishes each log message as an ActionState.Log on stateFlow, emitting it from a new coroutine
 * launched in the given scope.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

class ActionStateEmitter(val scope: CoroutineScope) {
    internal val _stateFlow = MutableSharedFlow<ActionState>()
    val stateFlow: SharedFlow<ActionState> = _stateFlow.asSharedFlow()

    fun emitLog(msg: String) {
        // Launching lets code outside coroutines log; with no collector, the default shared flow
        // drops the value.
        scope.launch {
            _stateFlow.emit(ActionState.Log(true, msg))
        }
    }
}
