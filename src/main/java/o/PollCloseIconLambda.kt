/*
 * Same body as PollCloseButtonLambda: the close drawable, the string "close" and the first colors
 * entry's value. Only the traced source location differs.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import com.honda.travelhq.R
import kotlin.jvm.internal.Intrinsics

internal class PollCloseIconLambda(private val keepAlive: onKeepAlive) :
    (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, appearances: Int) {
        // With appearances 2 the masked value is 2, so a skipping composer returns early. Any
        // other result, such as 8 from appearances 8, draws the icon again.
        if (((appearances and 0xb) == 2) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous> (Polling.kt:581)",
                ""
            )
        }
        `ScrollableKt$mouseWheelScroll$1`.write(
            AudioAttributesImplBaseParcelizer.read(R.drawable.close, composer), "close", null,
            keepAlive.colors.get(0).AudioAttributesCompatParcelizer, composer, 56, 4
        )
    }
}
