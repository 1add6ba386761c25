/*
 * Lays out the studio screen inside constraints carried by the LongTaskEvent. It first works out
 * how tall the item area may be, using the view model's videoVisible state. It then calls
 * ScreenScaffold.show with the scroll state, three colors and two remembered child lambdas:
 * ItemsContentLambda for the items area and ScreenBodyLambda for the body. The many callbacks and
 * values held as fields are only forwarded into ScreenBodyLambda.
 */
package o

import android.net.Uri
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Intrinsics

internal class ScreenContentLambda(
    private val alive: ColorPalette,
    private val scrollState: ScrollingLogic,
    private val changed: Int,
    private val viewModel: PendingActionCount,
    private val frameThreshold: FrameThresholdWrite,
    private val items: List<StudioItem>?,
    private val onBack: () -> Unit,
    private val keyRefs: List<KeyRef>,
    private val payload: ChangePayload,
    private val onToggle: (Boolean) -> Unit,
    private val onAction1: () -> Unit,
    private val onAction2: () -> Unit,
    private val onAction3: () -> Unit,
    private val onAction4: () -> Unit,
    private val onText1: (String) -> Unit,
    private val changedAux: Int,
    private val onText2: (String, Boolean) -> Unit,
    private val onText3: (String) -> Unit,
    private val onText4: (String) -> Unit,
    private val onUri: (Uri) -> Unit,
    private val onText5: (String) -> Unit,
    private val onText6: (String) -> Unit,
    private val onAction5: () -> Unit,
    private val action: Localizer
) : (LongTaskEvent, Composer, Int) -> Unit {
    override operator fun invoke(event: LongTaskEvent, composer: Composer, changed: Int) {
        // When the low bits of changed say nothing about event, the composer is asked whether
        // event changed, and 4 or 2 is merged in. For example, changed 0 with a changed event
        // gives mask 4, and 4 and 91 is 0, not 18, so the body runs.
        val mask = if ((changed and 14) == 0) {
            val flag = composer.changed(event)
            val flagBit = if (flag) 4 else 2
            changed or flagBit
        } else {
            changed
        }

        if ((mask and 91) != 18 || !composer.skipping()) {
            val tracer = ConnectivityHolder.tracer
            if (tracer?.isTraceInProgress() == true) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:77)",
                    ""
                )
            }
            val l = Constraints.maxWidth(event.constraints())
            val s = composer.consume(LocalValues.density()) as ScreenDensity
            // When the flag is set, the height of a 16:9 area at full width is taken off the available height
            val f = if ((viewModel.videoVisible as StateValue).value() as Boolean) {
                // With a max width of 1080 px and a max height of 2000 px, this gives 2000 - 607.5
                // = 1392.5 px, which is then converted to dp through the density read from the
                // composition.
                s.floatToDp(Constraints.maxHeight(event.constraints()) - l * 9.0f / 16.0f)
            } else {
                s.intToDp(Constraints.maxHeight(event.constraints()))
            }

            val l2 = alive.colors.get(0).value
            val l3 = Color.contentColor()
            val l4 = Color.backgroundColor()
            // Fixed keys let rememberLambda keep each child lambda across recompositions. The
            // flags are built from this.changed, captured at construction, rather than from the
            // invoke parameter.
            ScreenScaffold.show(
                ComposableSupport.rememberLambda(
                    composer,
                    1372930976,
                    ItemsContentLambda(f, frameThreshold, viewModel, items, this.changed)
                ) as (ContentScope, Composer, Int) -> Unit,
                null,
                scrollState,
                null,
                0.0f,
                l2,
                l3,
                l4,
                ComposableSupport.rememberLambda(
                    composer,
                    719760408,
                    ScreenBodyLambda(
                        viewModel, frameThreshold, event, this.changed, onBack, items, keyRefs, payload,
                        onToggle, onAction1, onAction2, onAction3, onAction4, onText1, changedAux,
                        onText2, onText3, onText4, onUri, onText5, onText6, onAction5, action
                    )
                ) as (Composer, Int) -> Unit,
                composer,
                (this.changed shr 3 and 896) or 114819078,
                26
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
