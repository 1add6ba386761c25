/*
 * Fills a lazy list with one entry per diagnostics item taken from state. The list is read once
 * per builder call, and each entry looks up its row by index in that same list. It then renders
 * the row through the activity with the view model resolved from the lazy holder.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.preference.PreferenceGroup

class LazyListItemsBuilder(
    private val items: State<List<DiagnosticsItem>>,
    private val owner: DiagnosticsActivity,
    private val lazy: Lazy<DiagnosticsViewModel>
) : (DrawContentWithoutBorder) -> Unit {
    override fun invoke(listScope: DrawContentWithoutBorder) {
        val list = LazyItemsHolder.readItems(items)
        // Every item maps to a null key, so itemInvoke returns null for each index.
        val itemKey: (DiagnosticsItem) -> Any? = { null }
        val itemInvoke: (Int) -> Any? = { index -> itemKey(list[index]) }
        val size = list.size
        val itemContent = TrackedComposableLambda(-632812321, true)
        itemContent.update(
            { item: Any?, index: Int, composer: Composer, changed: Int ->
                // Mark the scope and index as changed or unchanged unless the caller already did
                var dirty = changed
                // Bit 4 or 2 records whether the item changed, and bit 32 or 16 does the same for
                // the index.
                if ((changed and 0xe) == 0) {
                    dirty = (if (composer.changed(item)) 4 else 2) or changed
                }
                if ((changed and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // 146 is 128|16|2, so skipping needs unchanged item and index plus the caller's
                // bit 128. For example, changed=128 with both equal gives 146 and skips.
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The index reads the list captured above, not a fresh read of the state.
                    val row = list[index]
                    owner.renderItem(
                        row,
                        DiagnosticsItems.viewModel(lazy), composer, 0x48
                    )
                }
            }
        )
        listScope.items(
            size,
            null,
            itemInvoke,
            itemContent
        )
    }
}
