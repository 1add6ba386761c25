/*
 * Opens a URI from navigation arguments in a Custom Tab instead of showing an in-app screen, as a
 * Navigation component navigator registered under the name "chrome". Each navigate call reads
 * toolbar and font colours from the bundled theme and builds a fresh intent. The call takes the
 * Uri stored under URI_KEY and starts the tab from the given context. It returns null, so no
 * destination is recorded, and popBackStack just reports success.
 */
package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabColorSchemeParams
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.prirero.android.helpers.ThemeHelper
import common.ErrorLogger as ErrorReporter

/**
 * Navigator that opens destinations in Chrome Custom Tabs.
 * @see createDestination
 */
@Navigator.Name("chrome")
class ChromeCustomTabsNavigator(private val context: Context) : Navigator<ChromeCustomTabsNavigator.ChromeCustomTabsDestination>() {

  override fun createDestination(): ChromeCustomTabsDestination {
    return ChromeCustomTabsDestination(this)
  }

  /**
   * Nothing is launched when args is null or holds no Uri under URI_KEY.
   */
  override fun navigate(destination: ChromeCustomTabsDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?): NavDestination? {
    val themeHelper = ThemeHelper.instance
    val customTabsTheme = themeHelper.bundledTheme.getDefault().path("navigation_bar")
    // Both colours come from the theme's "navigation_bar" node, and -0x1 is passed as the default.
    val colorBackground = themeHelper.parseColorOrDefault(customTabsTheme.path("background_color").asText(), -0x1)
    val colorFont = themeHelper.parseColorOrDefault(customTabsTheme.path("title").path("font_color").asText(), -0x1)
    //Customize Custom Tab UI
    val intentBuilder: CustomTabsIntent.Builder = CustomTabsIntent.Builder()
    val colorSchemeBuilder = CustomTabColorSchemeParams.Builder()
    // ORing with 0xFF000000 forces the alpha byte to opaque, so a parsed 0x00336699 becomes
    // 0xFF336699.
    val toolbarColor = 0xFF000000.toInt() or colorBackground
    colorSchemeBuilder.setToolbarColor(toolbarColor)
    // The font colour is used as given for the secondary toolbar and divider, without forcing
    // alpha.
    colorSchemeBuilder.setSecondaryToolbarColor(colorFont)
    colorSchemeBuilder.setNavigationBarColor(toolbarColor)
    colorSchemeBuilder.setNavigationBarDividerColor(colorFont)
    val colorScheme = colorSchemeBuilder.build()
    intentBuilder.setDefaultColorSchemeParams(colorScheme)
    intentBuilder.setShareState(CustomTabsIntent.SHARE_STATE_OFF)
    // The start animations are applied through startAnimationBundle when the activity is launched.
    intentBuilder.setStartAnimations(context, com.honda.travelhq.R.anim.present_enter, com.honda.travelhq.R.anim.present_exit) //start
    intentBuilder.setExitAnimations(context, com.honda.travelhq.R.anim.present_enter_pop, com.honda.travelhq.R.anim.present_exit_pop) //exit
    val customTabsIntent = intentBuilder.build()
    if (args != null) {
      val uri = args.getParcelable<Uri?>(URI_KEY)
      if (uri != null) {
        try {
          customTabsIntent.intent.setData(uri)
          ContextCompat.startActivity(context, customTabsIntent.intent, customTabsIntent.startAnimationBundle)
        } catch (e: ActivityNotFoundException) {
          // When no activity can handle the intent, the exception is reported and not rethrown.
          ErrorReporter.report(e)
        }
      }
    }
    return null
  }

  /**
   * Reports every back stack pop as handled.
   * @return Whether the navigation was handled successfully.
   */
  override fun popBackStack(): Boolean {
    // This returns true without changing any state.
    return true
  }

  /**
   * NavDestination specific to [ChromeCustomTabsNavigator]
   */
  class ChromeCustomTabsDestination(fragmentNavigator: Navigator<out NavDestination>) : NavDestination(fragmentNavigator)

  companion object {
    /**
     * Callers must put a Parcelable Uri under this key in the destination arguments.
     */
    const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
  }
}
