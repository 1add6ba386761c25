package core

import android.graphics.drawable.Drawable
import android.view.MenuItem
import com.prirero.android.bottombar.BottomNavigationNavFragment
import com.prirero.android.bottombar.BottomNavigationViewModel
import com.prirero.android.bottombar.data.BottomNavItem

/**
 * Runnable that applies an optional new icon to a bottom-navigation MenuItem, signals the
 * fragment's Espresso idling resource, and then syncs the item's enabled and checkable flags from
 * the view model's per-item state list.
 */
class MenuItemStateUpdater(
    private val drawable: Drawable?,
    private val fragment: BottomNavigationNavFragment,
    private val navItem: BottomNavItem,
    private val menuItem: MenuItem) : Runnable {
    override fun run() {
        // A null drawable leaves the current icon in place.
        drawable?.let { menuItem.icon = it }

        // This decrement runs even when no state is applied below, so each run must match one
        // earlier increment.
        fragment.espressoIdlingResource.decrement()

        // The item is left untouched if the state list is null.
        val reasons = fragment.viewModel.itemsState.value

        // The item is also left untouched if the list length differs from the menu size or the
        // position is out of range, e.g. 4 states for a 5-item menu.
        reasons
            ?.takeUnless { it.size != fragment.bottomNavigationView.menu.size() }
            ?.getOrNull(navItem.position)
            ?.let {
                // Every non-Enabled state disables the item and makes it uncheckable.
                val isEnabled = it is BottomNavigationViewModel.Enabled
                menuItem.isEnabled = isEnabled
                menuItem.isCheckable = isEnabled
            }
    }
}
