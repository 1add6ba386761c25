/*
 * Composable lambda that, unless the composer can skip it, renders the fragment's HomeFeedContent
 * with the stored UI state and list state holder; BlocksFooterLambda passes it as the content of
 * its refresh call.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import o.HomeFeedUiState
import kotlin.jvm.functions.Function2
import kotlin.Unit

internal class BlocksContentLambda(
    private val fragment: HomeFeedComposeFragment,
    private val uiState: HomeFeedUiState,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            fragment.HomeFeedContent(uiState, holder, composer, 584)
        }
    }
}
