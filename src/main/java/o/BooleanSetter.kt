/*
 * Writes each Boolean it is invoked with into the wrapped Compose state.
 */
package o

import androidx.compose.runtime.MutableState

class BooleanSetter(private val state: MutableState<Boolean>) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        state.value = value
    }
}
