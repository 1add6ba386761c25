package common

import com.prirero.android.helpers.ThemeHelper

/**
 * The app's settings of its own chrome, from the event theme (as o.NavigationSettings reads the
 * navigation bar's look): whether the bottom navigation is off.
 */
class UiSettings(private val theme: ThemeHelper = ThemeHelper.getInstance()) {

    /** Whether the theme turns the bottom navigation off ("disabled" of its navigation_bar); on by default. */
    fun isBottomNavigationDisabled(): Boolean =
        theme.getTheme().default.path("navigation_bar").path("disabled").asBoolean(false)

    companion object {
        /** The settings of the running app. */
        @JvmField
        val current = UiSettings()
    }
}
