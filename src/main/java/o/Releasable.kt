/*
 * Declares one release hook for objects that hold something until told to drop it.
 */
package o

/**
 * Something that drops what it holds when released (ViewLoadingTimerReset).
 */
interface Releasable {
    fun release()
}
