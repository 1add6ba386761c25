/*
 * Draws the icon of one pager page by turning the page's icon into a painter and passing it to the
 * icon renderer.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import kotlin.jvm.internal.Intrinsics

internal class PagerScrollComposable(
    private val state: PagerPage
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Recomposition is skipped only when the change flags show nothing new and the composer
        // can skip.
        if ((changed and 0xb) == 2 && composer.canSkip()) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.composables.Pager.<anonymous>.<anonymous>.<anonymous>.<anonymous> (Pager.kt:157)",
                    ""
                )
            }
            ScrollHandler.showIcon(ToastStyle.painter(state.icon, composer), null, null, 0L, composer, 56, 12)
        }
    }
}
