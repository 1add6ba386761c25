/*
 * Builds a snapping fling behaviour for a pager and keeps it across recompositions. Layout info is
 * cached per scroll mutator and snap position. The padding is pushed into the mutator on every
 * composition, and the behaviour is rebuilt only when its inputs change. A private clamp limits a
 * target to one page either side, then to 0..pageCount-1; for example, current 4 and target 9 with
 * five pages gives 5, then 4.
 */
package app

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp

public object PagerFlingDefaults {
    @Composable
    public fun rememberSnapFlingBehavior(
        listener: PagerScrollState,
        top: FlingDecaySpec<Float>,
        mode: SnapAnimationSpec<Float>,
        p: Dp,
        init: (SnapLayoutInfo, Int, Int) -> Int
    ): PagerFlingBehavior {
        val scrollState = listener.scrollMutator
        val function = SnapPositions.start
        val layoutInfo = remember(scrollState, function) {
            ListSnapLayoutInfo(scrollState, function)
        }
        val paddingPx = with(LocalDensity.current) { p.roundToPx() }
        // This call sits outside remember, so a changed padding or density reaches the mutator on
        // each recomposition.
        layoutInfo.scrollMutator.setPage(paddingPx)
        val snapLayoutInfo: SnapLayoutInfo = layoutInfo
        val behavior = remember(snapLayoutInfo, top, mode, init) {
            SnapFlingBehavior(snapLayoutInfo, top, mode, init)
        }
        return behavior
    }

    private val scrollExtent: (SnapLayoutInfo) -> Float =
        { layoutInfo ->
            layoutInfo.endOffset.toFloat() - layoutInfo.startOffset
        }

    // Keeps a snap on the neighbouring pages and inside the page range.
    private val adjacentPageSnapIndex: (SnapLayoutInfo, Int, Int) -> Int =
        { layoutInfo, currentIndex, targetIndex ->
            targetIndex.coerceIn(
                currentIndex - 1,
                currentIndex + 1
            ).coerceIn(0, layoutInfo.pageCount - 1)
        }
}
