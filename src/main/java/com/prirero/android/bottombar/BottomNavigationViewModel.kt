/*
 * Builds the bar's sorted item list from raw tab maps. When the list changes, it publishes and
 * stores it, refreshes state, then settles any pending tab selection. Helpers order, filter and
 * index such maps by nav_bar_index and is_in_nav_bar.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import common.parseItem
import common.sortItems

class BottomNavigationViewModel {

    // Rebuilds the bar items and restores a pending tab selection against the new list.
    private suspend fun updateSource(source: List<Map<String, Any>>) {
        val newItems = source.mapNotNull { it.parseItem() }.sortItems()
        // An unchanged list returns early and leaves the pending selection as it is.
        if (newItems == menuStore.cachedItems()) {
            return
        }

        resultReceiver.clear()
        publishItems(newItems)
        menuStore.saveItems(newItems)
        refreshState()

        val pending = pendingObserver ?: return
        if (newItems.none {
                it.title == pending.title
        }) {

            selectionHelper.selectInitialTab()
        } else {
            // A title that moved, for example from index 1 to 3, is selected again by its title.
            if (newItems.getOrNull(pending.index)?.title != pending.title) {
                selectionHelper.selectTab(pending.title)
            }
        }
        setPendingObserver(null)
    }

    class OfflineMenuItemsType : TypeReference<Map<String, Any>>()

    class NavBarIndexComparator<T> : Comparator<Map<String, *>> {
        override fun compare(lhs: Map<String, *>, rhs: Map<String, *>): Int {
            // A missing or non-Int index counts as Int.MAX_VALUE, so that map sorts last.
            return compareValues(
                lhs["nav_bar_index"] as? Int ?: Int.MAX_VALUE,
                rhs["nav_bar_index"] as? Int ?: Int.MAX_VALUE
            )
        }
    }
    private object BottomBarFilter : (Map<String, Any>) -> Boolean {
        /**
         * Only a Boolean true passes; a missing key fails.
         */
        override fun invoke(item: Map<String, Any>): Boolean = item["is_in_nav_bar"] == true
    }

    private object BottomIndexSelector : (Map<String, Any>) -> Int {
        override fun invoke(item: Map<String, Any>): Int = item["nav_bar_index"] as? Int ?: Int.MAX_VALUE
    }
}
