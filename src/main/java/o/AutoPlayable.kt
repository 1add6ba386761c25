/*
 * Declares the calls an auto-playing list item must answer, with isPlayable and isStopped letting
 * the controller decide when to call start or stop.
 */
package o

/**
 * A list item (view holder) that can play on its own while it is the topmost playable one in view;
 * AutoPlayController starts and stops it as the list scrolls.
 */
interface AutoPlayable {
    /** Whether the item has something to play now. */
    fun isPlayable(): Boolean

    fun start()

    fun stop()

    /** True once stopped, so a still-current item can be started again. */
    fun isStopped(): Boolean
}
