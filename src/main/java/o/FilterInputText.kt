/*
 * Filters text input. While state.flag is set, spaces are stripped unless the event's timing is
 * enabled, and the result is truncated and passed to onChange. The text state is updated on every
 * call.
 */
package o

import androidx.compose.runtime.State

class FilterInputText(private val state: ActionState, private val eventState: EventState?, private val limit: State<Timing>, private val onChange: (input: String) -> Unit) : (String) -> Unit {
    override fun invoke(input: String) {
        val input = if (state.flag.value) {
            val input =
                if(eventState?.timing == null || !eventState?.timing!!.enabled) {
                    // remove white spaces if the timing isn't enabled
                    input.replace(" ", "")
                } else input

            // Falls back to 30 characters when limit.value is null, so a 35-character input keeps
            // its first 30.
            val limited = input.take(limit.value?.maxLength ?: 30)
            onChange(limited)
            limited
        } else input

        state.text.update(input)
    }
}
