/*
 * Keeps a foreground flag that only the companion's onAppForeground raises and onAppBackground
 * lowers.
 */
package core

/** Whether the app is in the foreground, as the process lifecycle (ComponentManager) reports it. */
class AppVisibilityHandler {
    /**
     * Volatile, so lifecycle writes reach readers on other threads.
     */
    @Volatile
    var isInForeground = false
        private set

    fun onAppBackground() {
        isInForeground = false
    }

    companion object {
        @JvmStatic
        fun onAppForeground(handler: AppVisibilityHandler) {
            handler.isInForeground = true
        }
    }
}
