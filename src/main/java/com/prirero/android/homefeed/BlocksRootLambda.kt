/*
 * Composable root lambda for the home feed blocks. Unless skipped, it reads the view model's
 * current UI state and obtains a BlocksListStateHolder through a call that receives
 * BlocksListStateHolderFactory. It then passes a keyed BlocksBodyLambda, built from the JSON node,
 * the state's navigation bar action, the fragment, the state and the holder, to one layout call.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import com.fasterxml.jackson.databind.JsonNode
import kotlin.Unit
import kotlin.jvm.functions.Function2
import o.AudioAttributesImplBaseParcelizer
import o.`ScrollableKt$scrollable$$inlined$debugInspectorInfo$1`
import o.`PinnableParentKt$ModifierLocalPinnableParent$1`

internal class BlocksRootLambda(
    private val fragment: HomeFeedComposeFragment,
    private val node: JsonNode
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val uiState = fragment.viewModel.currentUiState()
            // The input array is empty, so no key is supplied alongside the factory.
            val root: HomeFeedComposeFragment.BlocksListStateHolder = `PinnableParentKt$ModifierLocalPinnableParent$1`.read(
                arrayOf<Any>(),
                null,
                null,
                BlocksListStateHolderFactory(fragment),
                composer,
                8,
                6
            )
            val action = uiState.navigationBarAction
            `ScrollableKt$scrollable$$inlined$debugInspectorInfo$1`.write(null, null, null, AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(composer, 1988694631, BlocksBodyLambda(node, action, fragment, uiState, root)), composer, 3072, 7)
        }
    }
}
