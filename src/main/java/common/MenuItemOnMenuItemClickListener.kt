/*
 * Bridges a toolbar menu item to NavigationBarHandler; the return value tells the menu whether the
 * tap was consumed.
 */
package common

import android.view.MenuItem
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.models.actions.NavigationBarAction
import o.NavigationBarHandler

/**
 * Runs a navigation bar action's app script when its toolbar menu item is tapped. An action with
 * no target path consumes nothing; taps while the fragment is not attached are ignored.
 */
class MenuItemOnMenuItemClickListener(
    private val fragment: NavFrg<*>,
    private val action: NavigationBarAction
) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // The tap is not consumed, so the menu passes it on to its other handlers.
        if (action.path == null) return false
        if (!fragment.isAdded) {
            // The tap is consumed but nothing runs, so a tap on a detached fragment starts no
            // script.
            return true
        }
        // The fragment is not handed over; the handler's result decides whether the tap counts as
        // consumed.
        return NavigationBarHandler.run(action, null, null)
    }
}
