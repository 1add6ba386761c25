/*
 * Decides which support fragments Datadog RUM tracks as views and what they are called, preferring
 * a fragment's own non-empty view name and logging each name chosen.
 */
package o

import androidx.fragment.app.Fragment
import com.bumptech.glide.manager.SupportRequestManagerFragment
import com.datadog.android.rum.tracking.AcceptAllSupportFragments
import com.prirero.android.PrireRoNavHostFragment
import com.prirero.android.bottombar.BottomNavigationNavFragment

class FragmentViewNameTracker : AcceptAllSupportFragments() {

    override fun accept(component: Fragment): Boolean {
        // The Glide request-manager fragment and the nav-host and bottom-navigation container
        // fragments return false, so they are not reported as views.
        return when (component) {
            is SupportRequestManagerFragment,
            is PrireRoNavHostFragment,
            is BottomNavigationNavFragment -> false
            else -> true
        }
    }

    override fun getViewName(component: Fragment): String? {
        val viewName: String? =
            if (component is ViewNameProvider && component.getViewName().isNotEmpty()) {
                component.getViewName()
            } else {
                super.getViewName(component)
            }.also {
                DebugLog.log("view name: $it")
            }
        return viewName
    }
}
