/*
 * Callers read the current properties directly or register a Listener for changes.
 */
package o

import com.prirero.android.lock.data.LockProperties

/** Hands out the app lock's properties and tells its listeners when they change. */
interface LockPropertiesSource {
    /**
     * Nullable, so readers must handle its absence.
     */
    val properties: LockProperties?

    fun addListener(listener: Listener)

    fun removeListener(listener: Listener)

    interface Listener {
        fun onLockPropertiesChanged(lockProperties: LockProperties)
    }
}
