/*
 * A single shared BooleanSource whose value is always true. test and write pass the object itself
 * to the given function.
 */
package o

import androidx.compose.ui.Modifier

object TrueSupplier : BooleanSource {
    /**
     * Created once when the object initializes; every state() call returns this same instance.
     */
    private val stateValue: StateValue<Boolean> = SlideModifierMeasure.state()

    override fun state(): StateValue<Boolean> = stateValue

    override fun test(function: (BooleanSource) -> Boolean): Boolean = function(this)

    override fun write(value: Any?, function: (Any?, BooleanSource) -> Any?): Any? = function(value, this)

    override fun value(): Any? = true

    override fun combine(overlayRect: Modifier): Modifier = CoreTextFieldHelper.combine(this, overlayRect)

}
