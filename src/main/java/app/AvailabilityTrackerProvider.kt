/*
 * Supplies an AvailabilityTracker, constructing a fresh one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object AvailabilityTrackerProvider : Function0<AvailabilityTracker> {
    override operator fun invoke(): AvailabilityTracker {
        return AvailabilityTracker()
    }
}
