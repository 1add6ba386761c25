/*
 * Clears both dialog flags on the shared state, then launches a coroutine in the scope that
 * submits the action for owner and index.
 */
package o

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ResetAndLaunchAction(
    private val state: PendingActionState,
    private val scope: CoroutineScope,
    private val owner: PendingActionOwner,
    private val index: Int,
) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        state.confirmShown.value = false
        state.pendingShown.value = false
        // The flags are cleared before launch is called, so they are already false when the
        // submission begins.
        scope.launch(block = LaunchPendingActionCoroutine(owner, index))
    }
}
