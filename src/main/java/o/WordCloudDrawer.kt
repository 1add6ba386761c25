/*
 * Draws the current word cloud of the poll state. It passes the entries and own words to the word
 * cloud composable. When wordCloud is null, nothing is emitted.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.internal.Intrinsics

class WordCloudDrawer(
    private val pollState: PollState,
) : kotlin.jvm.functions.Function3<isActive, Composer, kotlin.Any?, kotlin.Unit> {
    override fun invoke(
        scope: isActive,
        composer: Composer,
        unused: kotlin.Any?
    ) {
        if (isTraceInProgress()) {
            Intrinsics.checkNotNullParameter(
                "com.prirero.android.ui.livestream.compose.composables.showWordCloud.<anonymous> (Polling.kt:149)",
                "",
            )
        }
        // wordCloud is read once into polling, so entries and ownWords come from the same object
        // within this call.
        pollState.wordCloud?.let { polling ->
            updateActiveActionScope.wordCloud(
                polling.entries,
                polling.ownWords,
                composer,
                0,
            )
        }
    }
}
