/*
 * Writes to the given command the opposite of whether the held value counts as selected under
 * CheckboxStep's default mode.
 */
package o

internal class CheckboxToggleLambda(
    private val checkboxValue: CheckboxValueHolder,
) : (KeyCommand) -> Unit {
    override fun invoke(enableTouchExploration: KeyCommand) {
        return enableTouchExploration.write(
            !CheckboxStep.isSelected(
                checkboxValue.currentValue(),
                CheckboxStep.defaultMode(),
            ),
        )
    }
}
