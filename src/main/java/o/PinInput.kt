/*
 * Three stateless callback interfaces for a PIN entry: output to a display, raw input into a
 * watcher, and change and completion events out to a listener.
 */
package o

/**
 * A PIN entry: its [Display] shows the digits typed so far, a [Watcher] gets each input and the
 * [Listener] hears about changes and about a complete PIN (PinInputWatcher).
 */
interface PinInput {
    interface Display {
        fun showText(text: CharSequence)

        /** How many digits a complete PIN has. */
        fun maxLength(): Int
    }

    interface Listener {
        fun onDigitsChange(digits: CharSequence)

        fun onDigitsComplete(digits: CharSequence)
    }

    interface Watcher {
        fun onInput(text: CharSequence?)
    }
}
