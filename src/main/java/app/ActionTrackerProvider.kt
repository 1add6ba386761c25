/*
 * Supplies an ActionTracker, constructing a new one on every invoke call.
 */
package app

import kotlin.jvm.functions.Function0

object ActionTrackerProvider : Function0<ActionTracker> {
    override operator fun invoke(): ActionTracker {
        return ActionTracker()
    }
}
