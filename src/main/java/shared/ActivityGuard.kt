/*
 * Answers whether the app process as a whole, not a single activity, is in the foreground.
 */
package shared

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** Activities are started only while the app is in the foreground (work that finishes later doesn't pop up over other apps). */
object ActivityGuard {
    /**
     * True in the STARTED and RESUMED states of the process lifecycle, and false while it is only
     * created or stopped.
     */
    fun isLaunchAllowed(): Boolean =
        ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
}
