/*
 * Composable lambda that receives a padding value it never reads and, unless skipped, builds a
 * refresh state from uiState.isLoading and takes the refreshing flag from the list state holder.
 * It passes both to one call, together with a RefreshActionLambda callback, a padding with 56 dp
 * in its second slot and BlocksContentLambda as content.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import o.AudioAttributesImplBaseParcelizer
import o.HomeFeedUiState
import o.cachePreLayoutSpanMapping
import o.getAttributes
import o.`stopResourceWithError$default`
import o.`PainterModifierKt$paint$$inlined$debugInspectorInfo$1`
import o.`VectorConvertersKt$DpOffsetToVector$2`
import kotlin.jvm.functions.Function3
import kotlin.Unit

internal class BlocksFooterLambda(
    private val uiState: HomeFeedUiState,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder,
    private val fragment: HomeFeedComposeFragment
) : Function3<getAttributes, Composer, Int, Unit> {

    override fun invoke(
        contentPadding: getAttributes,
        composer: Composer,
        changed: Int
    ): Unit {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // The state is built from the view model's loading flag, while the flag passed below
            // comes from the holder, so the two can differ.
            val pullRefreshState = cachePreLayoutSpanMapping.read(uiState.isLoading, composer)
            val isRefreshing = holder.isRefreshing
            // Only the second value is 56 dp; the other three are zero.
            val padding = `VectorConvertersKt$DpOffsetToVector$2`.IconCompatParcelizer(0.0f, `PainterModifierKt$paint$$inlined$debugInspectorInfo$1`.AudioAttributesCompatParcelizer(56.0f), 0.0f, 0.0f, 13)
            val onRefresh = RefreshActionLambda(holder, fragment)
            cachePreLayoutSpanMapping.IconCompatParcelizer(pullRefreshState, onRefresh, null, isRefreshing, 0.0f, null, padding, `stopResourceWithError$default`.AudioAttributesCompatParcelizer(), false, AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(composer, -432228420, BlocksContentLambda(fragment, uiState, holder)), composer, 819462144, 308)
        }
    }
}
