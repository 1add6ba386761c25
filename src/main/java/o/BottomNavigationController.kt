/*
 * Tab navigation and the theme's navigation bar switches. Adding a tab is left wholly to
 * HomeNavigation, and so are the default options. The transparent options are built here: they pop
 * back to the home fragment and keep it, since inclusive is false, so each tab replaces the last
 * one over home instead of piling up, and they set no enter or exit animation. NavigationSettings
 * reads the current theme's navigation_bar node on every call, so a theme change shows at the next
 * read; a missing or unreadable key gives false.
 */
package o

import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.NavigatorProvider
import com.honda.travelhq.R
import com.prirero.android.NavDirectionsType
import com.prirero.android.helpers.ThemeHelper

/** How the bottom bar's tabs are put into the nav graph and switched to. */
object BottomNavigationController {
    /** Registers the fragment destination of [type] under the tab's destination id. */
    @JvmStatic
    fun addTabDestination(provider: NavigatorProvider, graph: NavGraph, type: NavDirectionsType, tabId: Int) {
        // Which fragment the type maps to, and how it is added to the graph, are decided by
        // HomeNavigation.
        HomeNavigation.navigateTo(provider, graph, type, tabId)
    }

    /** A tab opens over the home tab, fading in, as the home tab itself does. */
    @JvmStatic
    fun getDefaultNavOptions(): NavOptions = HomeNavigation.homeFactory()

    /** Over a transparent bar the content behind shows through, so tabs switch without animation. */
    @JvmStatic
    fun getTransparentNavOptions(): NavOptions =
        NavOptions.Builder()
            .setPopUpTo(R.id.fragment_home, false)
            .build()
}

/** The event theme's settings of the navigation bar. */
class NavigationSettings(private val theme: ThemeHelper = ThemeHelper.getInstance()) {
    /** Whether the theme draws the navigation bar transparent ("transparent" of its navigation_bar). */
    fun isTransparent(): Boolean =
        theme.getTheme().default.path("navigation_bar").path("transparent").asBoolean(false)

    /** Whether the theme turns the bottom navigation off ("disabled" of its navigation_bar); on by default. */
    fun isBottomNavigationDisabled(): Boolean =
        theme.getTheme().default.path("navigation_bar").path("disabled").asBoolean(false)
}
