package o

import android.app.Activity

object MultiWindowChecker {
    /**
     * Reports whether the activity is currently shown in multi-window mode.
     */
    fun isInMultiWindow(activity: Activity): Boolean = activity.isInMultiWindowMode
}
