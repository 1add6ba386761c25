package util

import app.Injection

/** The user's settings for the current event. */
object SettingsManager {

    /** How the user's settings read now. */
    class UserSettings internal constructor() {
        /** Whether people without a photo are shown by their initials. */
        fun shouldShowUserInitials(): Boolean = Injection.getEventApiClient().shouldShowUserInitials()
    }

    @JvmStatic
    fun userSettings(): UserSettings = UserSettings()
}
