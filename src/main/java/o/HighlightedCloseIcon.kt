/*
 * Draws a close icon inside a highlighted question card as a composable lambda. The icon is tinted
 * with the first text colour of the given night-mode palette. When the changed-flag test passes
 * and the composer is skipping, nothing is emitted.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import com.honda.travelhq.R
import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics

internal class HighlightedCloseIcon(
    private val color: isNightMode
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // only reached while composition tracing is active
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.ui.livestream.compose.composables.HighlightedQuestionCard.<anonymous>.<anonymous>.<anonymous> (Questions.kt:417)",
                    ""
                )
            }
            // The close drawable is loaded through the composer and passed, with the label
            // "close", to the icon composable.
            IconComposables.icon(
                ImageResources.painter(R.drawable.close, composer), "close", null,
                this.color.textColors.get(0).color, composer, 56, 4
            )
        }
    }
}
