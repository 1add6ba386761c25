/*
 * Renders the item list area by building a full-width modifier whose height is fixed at
 * construction, then handing it, the frame threshold, the view model and the items to
 * OnResourceSent.content. ScreenContentLambda creates the instance and supplies the height it
 * computes from the layout constraints.
 */
package o

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Intrinsics

internal class ItemsContentLambda(
    private val height: Float,
    private val frameThreshold: FrameThresholdWrite,
    private val viewModel: PendingActionCount,
    private val items: List<StudioItem>?,
    private val changed: Int
) : (ContentScope, Composer, Int) -> Unit {
    override operator fun invoke(connected: ContentScope, composer: Composer, changed: Int) {
        if ((changed and 81) != 16 || !composer.skipping()) {
            val tracer = ConnectivityHolder.tracer
            if (tracer?.isTraceInProgress() == true) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:92)",
                    ""
                )
            }
            val modifier = OffsetModifiers.height(OffsetModifiers.fillWidth(ColorTokens.DEFAULT), height)
            OnResourceSent.content(
                modifier,
                frameThreshold,
                viewModel,
                items ?: emptyList(),
                composer,
                this.changed and 896 or 4160
            )
            return
        }
        composer.skipToGroupEnd()
    }
}
