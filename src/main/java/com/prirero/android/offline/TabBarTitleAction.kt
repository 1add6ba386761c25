/*
 * Opens the row's title in the current tab navigation, and rows other than TabBarItemRow fail the
 * cast.
 */
package com.prirero.android.offline

import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import shared.TabNavigation

internal class TabBarTitleAction(private val row: Row): () -> Unit {

    override fun invoke() {
        TabNavigation.current().open((row as TabBarItemRow).title)
    }

}
