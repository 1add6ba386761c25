/*
 * Lays out one dropdown diagnostics row. The label is aligned to the start, and the value is
 * aligned to the end with its own modifier. A dropdown menu is shown or hidden according to
 * expandedState. Its dismiss callback is remembered for each state object, and its entries come
 * from DropdownMenuContent, which receives the item, selection callback and selected index.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.fragment.app.strictmode.FragmentStrictMode

class DropdownRowContent(
    private val item: DiagnosticsRow.Dropdown,
    private val expandedState: MutableState<Boolean>,
    private val owner: DiagnosticsActivity,
    private val onSelect: (String) -> Unit,
    private val selectedIndex: Int
) : Function3<FragmentStrictMode.AudioAttributesCompatParcelizer, Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(column: FragmentStrictMode.AudioAttributesCompatParcelizer, composer: Composer, changed: Int) {
        // Skip recomposition when neither the scope nor the flags changed
        val dirty = if ((changed and 0xe) == 0) changed or (if (composer.changed(column)) 4 else 2) else changed
        // Skipping needs both the unchanged-column bit 2 and the caller's bit 16. So dirty=18
        // skips, but dirty=2 alone redraws.
        if ((dirty and 0x5b) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            BoxMeasurePolicy.text(
                item.label, null, 0L, 0L, null, null, null, 0L, null,
                ReadObserver.box(ReadObserver.start()),
                0L, 0, false, 0, null, null, composer, 0, 0, 65022
            )
            val endAlign = ReadObserver.end()
            BoxMeasurePolicy.text(
                item.value,
                column.RemoteActionCompatParcelizer(Modifier, 1.0f, true),
                0L, 0L, null, null, null, 0L, null,
                ReadObserver.box(endAlign),
                0L, 0, false, 0, null, null, composer, 0, 0, 65020
            )
            // Reading the state here ties this row's recomposition to changes in the expanded
            // flag.
            val expanded = DiagnosticsActivity.isExpanded(expandedState)
            // Reuse the remembered dismiss callback while the state object stays the same
            composer.startReplaceableGroup(1157296644)
            val stateChanged = composer.changed(expandedState)
            var onDismiss = composer.rememberedValue()
            // A new dismiss action is built only on first composition or when a different state
            // object arrives. Otherwise the menu gets the same callback instance again.
            if (stateChanged || onDismiss === Composer.Empty) {
                onDismiss = CollapseToggleAction(expandedState)
                composer.updateRememberedValue(onDismiss)
            }
            composer.endReplaceableGroup()
            DragGestureDetectorDetect.dropdownMenu(
                expanded,
                onDismiss as () -> Unit,
                null,
                0L,
                null,
                ComposeFunctions.composableLambda(
                    composer,
                    -16924039,
                    DropdownMenuContent(item, owner, expandedState, onSelect, selectedIndex)
                ),
                composer, 196608, 28
            )
        }
    }
}
