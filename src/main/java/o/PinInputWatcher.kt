/*
 * Mirrors PIN input to the display and tells the listener whether the entry is complete or still
 * changing.
 */
package o

class PinInputWatcher(
    private val display: PinInput.Display,
    private val listener: PinInput.Listener
) : PinInput.Watcher {
    override fun onInput(text: CharSequence?) {
        display.showText(text ?: "")
        when {
            // Null or empty input only updates the display; the listener is not notified.
            text.isNullOrEmpty() -> Unit
            text.length == display.maxLength() -> listener.onDigitsComplete(text)
            else -> listener.onDigitsChange(text)
        }
    }
}
