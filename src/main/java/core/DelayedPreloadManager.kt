/*
 * Decides whether a home load waits first; the default is a switch that callers flip.
 */
package core

/** Tells a home source load whether to wait its configured preload delay before it starts. */
interface DelayedPreloadManager {
    fun shouldDelay(): Boolean
}

/** Delays home loads while [delayEnabled] is set. */
object DefaultDelayedPreloadManager : DelayedPreloadManager {
    /**
     * Volatile, so a change made on one thread is seen by a loader on another thread.
     */
    @Volatile
    @JvmStatic
    var delayEnabled: Boolean = false

    override fun shouldDelay(): Boolean = delayEnabled
}
