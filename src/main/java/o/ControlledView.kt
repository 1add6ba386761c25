/*
 * Both setters take Any?, so the implementation has to check the types itself.
 */
package o

/**
 * A view driven by a controller and reporting to a listener; both can be cleared with null.
 */
interface ControlledView {
    fun setController(controller: Any?)

    fun setListener(listener: Any?)
}
