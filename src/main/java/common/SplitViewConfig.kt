/*
 * Decides on two columns from the system's smallest screen width: a device 411dp at its narrowest
 * gets one column, and one 800dp wide gets two.
 */
package common

import android.content.res.Resources

/** Whether blocks are laid out in two columns: on screens at least 600dp wide at their narrowest. */
object SplitViewConfig {
    fun isSplitView(): Boolean = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
