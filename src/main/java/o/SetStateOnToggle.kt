/*
 * Copies the source's checked state into state.events on each toggle.
 */
package o

class SetStateOnToggle(private val state: ActionState) : (ToggleSource) -> Unit {
    override fun invoke(source: ToggleSource) {
        state.events.update(source.isChecked())
    }
}
