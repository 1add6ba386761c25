/*
 * Draws one list entry. It merges the scope and index change checks into the flags, skips the
 * entry when the composer allows it, and otherwise picks a view by the row's type. An ItemRow gets
 * ExecuteTargetsAction, a TabBarItemRow gets TabBarTitleAction, and any other item only opens and
 * closes an empty group.
 */
package com.prirero.android.offline

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.platform.ComposeView
import androidx.preference.PreferenceGroup
import com.prirero.android.spotmanmenu.rows.ItemRow
import com.prirero.android.spotmanmenu.rows.Row
import com.prirero.android.spotmanmenu.rows.TabBarItemRow
import kotlin.jvm.internal.Intrinsics
import shared.MenuRowViews
import shared.TraceState

class ItemsIndexedContent(
    private val items: List<*>,
    private val lazyItems: State<*>,
    private val view: ComposeView,
): (PreferenceGroup.read, Int, Composer, Int) -> Unit {

    override fun invoke(scope: PreferenceGroup.read, index: Int, composer: Composer, changed: Int) {
        // Fold changes of the scope and of the index into the change flags
        val dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        val flags = if ((changed and 0x70) == 0) dirty or (if (composer.changedInt(index)) 32 else 16) else dirty
        // For example, changed 0 with an unchanged scope and index gives 2 or 16 = 18, which masks
        // to 18, not 146, so the entry is drawn.
        if ((flags and 0x2db) == 146 && composer.skipping) {
            composer.skipGroup()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:179)",
                    ""
                )
            }
            val item = items[index]
            item as Row?
            val isLast = index == OfflineHomeFragmentItems.list(lazyItems).lastIndex
            when(item) {
                is ItemRow -> {
                    composer.startReplaceableGroup(1718519656)
                    MenuRowViews.itemRow(item, isLast, false, ExecuteTargetsAction(item, view), composer, 392)
                    composer.endReplaceableGroup()
                }
                is TabBarItemRow -> {
                    composer.startReplaceableGroup(1718520402)
                    MenuRowViews.tabBarItemRow(item, isLast, false, TabBarTitleAction(item), composer, 392)
                    composer.endReplaceableGroup()
                }
                else -> {
                    // Unknown row types still open and close a group, so every branch keeps its
                    // start and end calls paired.
                    composer.startReplaceableGroup(1718521042)
                    composer.endReplaceableGroup()
                }
            }
        }
    }
}
