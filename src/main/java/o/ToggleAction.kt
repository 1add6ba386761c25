/*
 * Sends the current text to onOn while state.flag is set, and otherwise to onOff together with
 * enabled's value. It then clears the text.
 */
package o

import androidx.compose.runtime.MutableState

class ToggleAction(private val state: ActionState, private val onOn: (String) -> Unit, private val onOff: (String, Boolean) -> Unit, private val enabled: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        if (state.flag.value) {
            onOn(state.text.value)
        } else {
            onOff(state.text.value, enabled.value)
        }

        state.text.update("")
    }
}
