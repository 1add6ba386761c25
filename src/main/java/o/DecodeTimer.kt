/*
 * Timer contract with settable wall, start and elapsed values, reset, and monotonic reads.
 */
package o

interface DecodeTimer {
    fun wallTime(): Long

    fun setWallTime(name: Long)

    fun reset()

    fun setStart(bitmapFactory: Long)

    fun elapsed(): Long

    fun setElapsed(bitmapFactory: Long)

    fun monotonicTime(): Long
}
