/*
 * Handles each event by storing its value in the shared boolean state, then launching work on the
 * given scope. When the state reads as visible, one coroutine collects focus interactions into the
 * focus state and another runs the opacity step over the pending item. Otherwise a coroutine hands
 * any pending item to the animator and clears it.
 */
package o

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

internal class CrossfadeStateLambda(
    private val scope: CoroutineScope,
    private val state: MutableState<Boolean>,
    private val focusInteraction: FocusableInteractionSource,
    private val focusState: MutableState<FocusableState>,
    private val item: MutableState<SnapTarget.Item?>,
    private val opacityAnimator: SnackbarOpacityAnimator?,
) : (LongPressDragEvent) -> Unit {
    override fun invoke(newFocusState: LongPressDragEvent) {
        CrossfadeState.update(state, newFocusState.value)

        if (CrossfadeState.isVisible(state)) {
            // UNDISPATCHED runs the collector in the caller's thread up to its first suspension,
            // so collection has begun before the opacity coroutine is launched.
            scope.launch(start = CoroutineStart.UNDISPATCHED) {
                crossfadeCollect(focusInteraction, focusState)
            }

            scope.launch {
                crossfadeOpacity(item, opacityAnimator)
            }
        } else {
            scope.launch {
                // hand a pending item to the animator, then clear it
                item.current?.let { ref ->
                    opacityAnimator?.write(SnapTarget.Wrapper(ref))
                    item.value = null
                }
            }
        }
    }
}
