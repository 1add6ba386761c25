/*
 * Clears only the confirm flag on the shared state and leaves pendingShown as it is.
 */
package o

internal class ResetPendingFlagAction(private val state: PendingActionState) : kotlin.jvm.functions.Function0<kotlin.Unit> {
    override fun invoke() {
        state.confirmShown.value = false
    }
}
