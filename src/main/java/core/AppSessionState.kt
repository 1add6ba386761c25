/*
 * Holds one process-wide session flag: start() raises it, and since the setter is public any
 * caller can also clear it.
 */
package core

/**
 * Whether the app's session is active: started at launch and on each return to the foreground,
 * ended when the app goes to the background (ComponentManager).
 */
class AppSessionState private constructor() {
    /**
     * Volatile, so a write on one thread is seen by readers on other threads.
     */
    @Volatile
    var active = false

    fun start() {
        active = true
    }

    companion object {
        private val instance = AppSessionState()

        @JvmStatic
        fun getInstance(): AppSessionState = instance
    }
}
