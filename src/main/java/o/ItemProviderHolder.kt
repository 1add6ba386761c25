/*
 * Appends non-null items from an ItemScope to an ItemList, and builds a remembered
 * LazyItemProvider backed by derived state. rememberItemProvider keeps content current through
 * rememberUpdatedState and derives an item range from scope with the constants 30 and 100. It
 * rebuilds the provider only when that range object changes.
 */
package o

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

class ItemProviderHolder(
    val items: ItemList
): ItemScope.Collector{
    override fun collect(item: ItemScope) {
        // Null items are skipped; the others are appended in the order collect is called.
        item.item()?.let(items.list::add)
    }

    companion object {
        @JvmStatic
        @Composable
        fun rememberItemProvider(
            scope: ScrollMutator,
            content: (ContentScope) -> Unit
        ): LazyItemProvider {
            // Reading content through this state lets the derived block use the newest lambda
            // without recreating the provider.
            val state =
                rememberUpdatedState<(ContentScope) -> Unit>(content)
            // Recreated only when scope changes; the casts require queueItem.state to hold a
            // SizeVectorConverter.
            val itemScope = remember(scope) {
                { ((scope.queueItem.state as MessageListHolder<*>).get() as SizeVectorConverter).value }
            }
            val itemRange = PressAndClickFromKey.rememberItemRange(
                itemScope,
                ConstantLambda30,
                ConstantLambda100
            )
            val listItemProvider = remember(itemRange) {
                // One OverscrollLayer is created per provider and shared by every derived result.
                val intervals = OverscrollLayer()
                LazyItemProviderImpl(
                    DerivedStateOf.create<BorderResult> {
                        val builder = BorderBuilder()
                        state.get().invoke(builder)
                        val clickables = builder.clickables
                        val range = itemRange.get()
                        // Missing header indexes become an empty list.
                        val indexes = builder.indexes
                        BorderResult(
                            clickables = clickables,
                            items = range,
                            headerIndexes = indexes
                                ?: emptyList(),
                            intervals = intervals
                        )
                    }
                )
            }
            return listItemProvider
        }
    }
}
