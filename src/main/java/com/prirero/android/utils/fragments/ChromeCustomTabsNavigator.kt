package com.prirero.android.utils.fragments

import android.content.ActivityNotFoundException
import android.content.Context
import android.net.Uri
import android.os.Bundle
import com.prirero.android.helpers.ThemeHelper
import o.`AndroidPopup_androidKt$LocalPopupTestTag$1`
import o.`AndroidView_androidKt$AndroidView$2$5`
import o.`ComposableSingletons$SubcomposeLayoutKt$lambda_1$1`
import o.`SubcomposeLayoutKt$SubcomposeLayout$4`
import o.getMeta
import o.onTitleChanged
import o.openOptionsMenu
import o.setFactory

/**
 * Navigator that opens destinations in Chrome Custom Tabs.
 * @see createDestination
 */
@`AndroidPopup_androidKt$LocalPopupTestTag$1`.IconCompatParcelizer(IconCompatParcelizer = "chrome")
class ChromeCustomTabsNavigator(private val context: Context) : `AndroidPopup_androidKt$LocalPopupTestTag$1`<ChromeCustomTabsNavigator.ChromeCustomTabsDestination>() {

  override fun createDestination(): ChromeCustomTabsDestination {
    return ChromeCustomTabsDestination(this)
  }

  override fun navigate(destination: ChromeCustomTabsDestination, args: Bundle?, navOptions: setFactory?, navigatorExtras: `AndroidPopup_androidKt$LocalPopupTestTag$1`.write?): `AndroidView_androidKt$AndroidView$2$5`? {
    val themeHelper = ThemeHelper.getInstance()
    val customTabsTheme = themeHelper.getTheme().getDefault().path("navigation_bar")
    // Both theme colors fall back to -0x1 when the theme value is missing or can't be parsed.
    val colorBackground = themeHelper.parseColor(customTabsTheme.path("background_color").asText(), -0x1)
    val colorFont = themeHelper.parseColor(customTabsTheme.path("title").path("font_color").asText(), -0x1)
    //Customize Custom Tab UI
    val intentBuilder: openOptionsMenu.IconCompatParcelizer = openOptionsMenu.IconCompatParcelizer()
    val colorSchemeBuilder = onTitleChanged.read()
    // ORing in 0xFF000000 forces full alpha, so a background color parsed without alpha still
    // gives an opaque toolbar.
    val toolbarColor = 0xFF000000.toInt() or colorBackground
    // The same toolbar and font colors are used for both scheme slots, so every color scheme looks
    // the same.
    colorSchemeBuilder.RemoteActionCompatParcelizer = toolbarColor
    colorSchemeBuilder.write = colorFont
    colorSchemeBuilder.IconCompatParcelizer = toolbarColor
    colorSchemeBuilder.read = colorFont
    val colorScheme = onTitleChanged(
        colorSchemeBuilder.RemoteActionCompatParcelizer,
        colorSchemeBuilder.write,
        colorSchemeBuilder.IconCompatParcelizer,
        colorSchemeBuilder.read)
    intentBuilder.read = colorScheme.write()
    intentBuilder.RemoteActionCompatParcelizer = 2
    // Turns off the default share menu item in the tab.
    intentBuilder.write.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", false)
    // Start and exit animations each take a pair of animation resources from this context.
    intentBuilder.AudioAttributesCompatParcelizer = `ComposableSingletons$SubcomposeLayoutKt$lambda_1$1`.AudioAttributesCompatParcelizer(context, com.honda.travelhq.R.anim.present_enter, com.honda.travelhq.R.anim.present_exit).read() //start
    intentBuilder.write.putExtra("android.support.customtabs.extra.EXIT_ANIMATION_BUNDLE", `ComposableSingletons$SubcomposeLayoutKt$lambda_1$1`.AudioAttributesCompatParcelizer(context, com.honda.travelhq.R.anim.present_enter_pop, com.honda.travelhq.R.anim.present_exit_pop).read()) //exit
    val customTabsIntent = intentBuilder.RemoteActionCompatParcelizer()
    // With no args or no Uri under URI_KEY nothing is launched, yet the method still returns null.
    if (args != null) {
      val uri = args.getParcelable<Uri?>(URI_KEY)
      if (uri != null) {
        // When no activity can handle the Uri, the exception is passed to getMeta instead of
        // crashing the navigation.
        try {
          // The Uri goes on the intent built above, so the theme colors and animations apply to
          // this launch.
          customTabsIntent.RemoteActionCompatParcelizer.setData(uri)
          `SubcomposeLayoutKt$SubcomposeLayout$4`.AudioAttributesCompatParcelizer(context, customTabsIntent.RemoteActionCompatParcelizer, customTabsIntent.IconCompatParcelizer)
        } catch (e: ActivityNotFoundException) {
          getMeta.AudioAttributesCompatParcelizer(e)
        }
      }
    }
    // Returning null means no destination is added to the back stack, since the tab runs outside
    // the app's navigation.
    return null
  }

  /**
   * Reports every back stack pop as handled.
   * @return Whether the navigation was handled successfully.
   */
  override fun popBackStack(): Boolean {
    // Nothing is pushed on navigate, so there is never anything to pop here.
    return true
  }

  /**
   * NavDestination specific to [ChromeCustomTabsNavigator]
   */
  class ChromeCustomTabsDestination(fragmentNavigator: `AndroidPopup_androidKt$LocalPopupTestTag$1`<out `AndroidView_androidKt$AndroidView$2$5`>) : `AndroidView_androidKt$AndroidView$2$5`(fragmentNavigator)

  companion object {
    /**
     * Bundle key that callers must use to pass the Uri to open.
     */
    const val URI_KEY = "ChromeCustomTabsNavigator.URI_KEY"
  }
}
