/*
 * Decides whether a push for the active event runs its script straight away. It asks the app's
 * visibility tracker whether the app is in the foreground.
 */
package o

/**
 * Whether a push for the active event may act at once (run its script) rather than be shown as a
 * notification: only while the app is in the foreground.
 */
object ActiveEventCheck {
    @JvmStatic
    fun isEnabled(): Boolean = support.AppVisibility.isInForeground()
}

/** The same check under the name the app-script push handler uses. */
typealias RumMonitorDefaults = ActiveEventCheck
