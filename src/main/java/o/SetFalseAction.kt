/*
 * An action that sets the given Boolean state to false each time it runs.
 */
package o

import androidx.compose.runtime.MutableState

class SetFalseAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        state.value = false
    }

}
