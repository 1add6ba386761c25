/*
 * Compose content lambda that passes the stored label to the shared text call. It also passes a
 * modifier derived from the base Modifier and a value from SnapshotStateObserver$readObserver$1
 * after write wraps it.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.internal.Intrinsics

internal class PollLabelContentLambda(private val label: String) :
    (FragmentStrictMode.AudioAttributesCompatParcelizer, Composer, Int) -> Unit {
    override fun invoke(
        p1: FragmentStrictMode.AudioAttributesCompatParcelizer,
        p2: Composer,
        p3: Int
    ) {
        val composer = p2
        // 0x51 keeps bits 0, 4 and 6. A p3 of 16 with a skipping composer returns early, while a
        // p3 of 17 masks to 17 and the label is drawn again.
        if (((p3 and 0x51) == 16) && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.PollInformationCard.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Polling.kt:570)",
                ""
            )
        }
        // Unlike PollLabelTextLambda, a modifier is passed here, built by IconCompatParcelizer
        // from the Modifier companion.
        val modifier = `VectorConvertersKt$IntOffsetToVector$2`.IconCompatParcelizer(
            Modifier.`MediaBrowserCompat$CustomActionResultReceiver` as Modifier
        )
        val textAlign = `SnapshotStateObserver$readObserver$1`.AudioAttributesCompatParcelizer()
        // The flag 48 goes with the modifier argument; PollLabelTextLambda passes 0 with a null
        // modifier.
        `BoxKt$boxMeasurePolicy$1$measure$5`.write(
            label, modifier, 0L, 0L, null, null, null, 0L, null,
            `SnapshotStateObserver$readObserver$1`.write(textAlign), 0L, 0, false, 0, null, null,
            composer, 48, 0, 65020
        )
    }
}
