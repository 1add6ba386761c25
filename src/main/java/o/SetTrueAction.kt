/*
 * An action that sets the given Boolean state to true each time it runs.
 */
package o

import androidx.compose.runtime.MutableState

class SetTrueAction(
    private val state: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        state.value = true
    }

}
