/*
 * Fills a list scope with one entry per navigation element of the offline home state. The rows
 * come from a derived state over ItemsSource, and both ItemsIndexedGetter and ItemsIndexedContent
 * are built from the same list.
 */
package com.prirero.android.offline

import androidx.compose.ui.platform.ComposeView
import shared.ComposableBlock
import shared.ComposableContent
import shared.DerivedState
import shared.ListScope
import shared.OfflineHomeState

internal class ItemsBuilder(
    private val mappings: OfflineHomeState,
    private val view: ComposeView,
): (ListScope) -> Unit {

    override fun invoke(scope: ListScope) {
        val rowsState = DerivedState.of(ItemsSource(mappings))
        // The list is read once here, and its size fixes the entry count. ItemsIndexedContent
        // rereads rowsState when it works out the last index.
        val list = rowsState.current() as List<Nothing>
        val size = list.size
        val itemGetter = ItemsIndexedGetter(list)
        val itemContent = ItemsIndexedContent(list, rowsState, view)
        val content = ComposableBlock(-1091073711, true)
        content.setContent(itemContent)

        scope.items(size, null, itemGetter, content as ComposableContent)
    }
}
