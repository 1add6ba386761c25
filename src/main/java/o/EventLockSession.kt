/*
 * Holds one process-wide flag, reached through current(), that switches the event lock off for the
 * running session.
 */
package o

/**
 * Lock settings of the running app session; [isDisabled] is true while the event lock is switched off
 * for this session (e.g. from the diagnostics "App lock / Disable" toggle).
 */
class EventLockSession private constructor() {
    /**
     * Volatile, so a toggle set on one thread is seen by checks on another, such as
     * EventPinLock.show inside its coroutine.
     */
    @Volatile
    var disabled = false

    fun isDisabled(): Boolean = disabled

    companion object {
        private val instance = EventLockSession()

        @JvmStatic
        fun current(): EventLockSession = instance
    }
}
