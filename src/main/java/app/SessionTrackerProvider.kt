/*
 * Supplies a SessionTracker, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object SessionTrackerProvider : Function0<SessionTracker> {
    override operator fun invoke(): SessionTracker {
        return SessionTracker()
    }
}
