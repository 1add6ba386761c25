/*
 * Compose content lambda that hands label to the shared text call. The call gets a null modifier
 * and a value from SnapshotStateObserver$readObserver$1.AudioAttributesCompatParcelizer passed
 * through write; the remaining arguments are zeros and nulls.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

internal class PollLabelTextLambda(private val label: String) :
    (FragmentStrictMode.AudioAttributesCompatParcelizer, Composer, Int) -> Unit {
    override fun invoke(
        p1: FragmentStrictMode.AudioAttributesCompatParcelizer,
        p2: Composer,
        p3: Int
    ) {
        val composer = p2
        // Same early exit as PollLabelContentLambda: a masked value of 16 plus a skipping composer
        // means nothing is redrawn.
        if (((p3 and 0x51) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous> (Polling.kt:617)",
                ""
            )
        }
        val str = label
        // The flags here are 0 and 65022, where PollLabelContentLambda passes 48 and 65020 along
        // with its modifier.
        `BoxKt$boxMeasurePolicy$1$measure$5`.write(
            str, null, 0L, 0L, null, null, null, 0L, null,
            `SnapshotStateObserver$readObserver$1`.write(`SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer()),
            0L, 0, false, 0, null, null, composer, 0, 0, 65022
        )
    }
}
