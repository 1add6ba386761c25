/*
 * Receives activity start and stop callbacks and registers listeners that each take an activity
 * plus a LaunchEventType.
 */
package o

import android.app.Activity

interface ActivityHost {
    interface Listener {
        fun onEvent(activity: Activity, type: LaunchEventType)
    }

    fun addListener(listener: Listener)
    fun onActivityStarted(activity: Activity)
    fun onActivityStopped(activity: Activity)
}
