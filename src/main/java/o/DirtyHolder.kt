/*
 * Listener is a fun interface, so a lambda can serve as one.
 */
package o

/** Holds the listener to trigger when the holder is marked dirty; the listener may be replaced. */
interface DirtyHolder {
    val listener: Listener

    fun interface Listener {
        fun trigger()
    }
}
