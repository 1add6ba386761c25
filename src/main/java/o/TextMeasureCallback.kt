/*
 * A callback that decides from an integer delta whether to measure, and records a measured flag.
 */
package o

interface TextMeasureCallback {

    fun shouldMeasure(delta: Int): Boolean

    fun setMeasured(value: Boolean)
}
