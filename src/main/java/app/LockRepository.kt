/*
 * Both operations report back through callbacks rather than return values, and the save callback
 * only signals completion, carrying no data.
 */
package app

import com.prirero.android.lock.data.LockProperties

/** Where the app lock screens get the lock's properties and save a new code. */
interface LockRepository {
    fun loadProperties(callback: PropertiesCallback)

    fun savePassword(request: SetPasswordRequest, callback: SaveCallback)

    interface PropertiesCallback {
        fun onPropertiesLoaded(properties: LockProperties)
    }

    interface SaveCallback {
        fun onSaved()
    }
}
