/*
 * Navigation host that registers a ChromeCustomTabsNavigator, under the name derived from its
 * class, alongside the navigators the base controller sets up, so that destinations of that
 * navigator type can be used.
 */
package com.prirero.android

import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.utils.fragments.ChromeCustomTabsNavigator
import o.NavigatorRegistry
import o.navigatorRegistry
import o.ViewNameProvider

class PrireRoNavHostFragment : NavHostFragment(), ViewNameProvider {

    override fun onCreateNavHostController(navHostController: NavHostController) {
        super.onCreateNavHostController(navHostController)

        // If there is no context, no navigator is added.
        context?.let {
            val navigator = ChromeCustomTabsNavigator(it)
            navHostController.navigatorRegistry.addNavigator(NavigatorRegistry.nameFor(navigator.javaClass), navigator)
        }
    }

    /**
     * Fixed name reported through ViewNameProvider.
     */
    override fun getViewName() = "nav-host"

}
