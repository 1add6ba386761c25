/*
 * One listener for all three outcomes of a toggle row.
 */
package o

/** Hears a toggle row: its switch changed, or its confirmation was accepted or cancelled. */
interface ToggleActionListener {
    fun onToggled(isChecked: Boolean)

    fun onConfirmed()

    fun onCancelled()
}
