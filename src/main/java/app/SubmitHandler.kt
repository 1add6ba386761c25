/*
 * Holds one flag for a field: isSubmitted reads it and setSubmitted changes it.
 */
package app

/**
 * A text field's submit step, as [EditorDoneListener] drives it: the IME "done" action or Enter
 * submits once ([setSubmitted] with true); later ones are absorbed while [isSubmitted] holds.
 */
interface SubmitHandler {
    fun isSubmitted(): Boolean

    fun setSubmitted(submitted: Boolean)
}
