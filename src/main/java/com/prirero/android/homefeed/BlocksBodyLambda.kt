/*
 * Composable content lambda that, when composition cannot skip it, wraps a BlocksActionLambda and
 * a BlocksFooterLambda in keyed composable lambdas and hands them, with a colour Themer resolves
 * from the JSON node, to one layout call. The footer lambda carries the UI state, list state
 * holder and fragment further down the feed tree.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.Unit
import kotlin.jvm.functions.Function2
import o.AudioAttributesImplBaseParcelizer
import o.HomeFeedUiState
import o.`TapGestureDetectorKt$detectTapAndPress$2$1$1$1`
import o.`TextFieldKeyInput$process$2$4`

internal class BlocksBodyLambda(
    private val node: JsonNode,
    private val action: NavigationBarAction,
    private val fragment: HomeFeedComposeFragment,
    private val uiState: HomeFeedUiState,
    private val holder: HomeFeedComposeFragment.BlocksListStateHolder
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int): Unit {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val onAction = AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(composer, 1118172463, BlocksActionLambda(action, fragment))
            val rippleColor: Int = Themer.resolveContrastColor("view", node, ContrastModeColor.Background4)
            // The colour Int is widened and shifted into the upper 32 bits, so 0xFF112233 becomes
            // 0xFF11223300000000; the shift drops any sign-extended bits.
            `TapGestureDetectorKt$detectTapAndPress$2$1$1$1`.AudioAttributesCompatParcelizer(null, null, null, null, null, onAction, 0, false, null, false, null, 0.0f, 0L, 0L, 0L, `TextFieldKeyInput$process$2$4`.read(rippleColor.toULong() shl 32), 0L, AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(composer, 835143077, BlocksFooterLambda(uiState, holder, fragment)), composer, 196608, 12582912, 98271)
        }
    }
}
