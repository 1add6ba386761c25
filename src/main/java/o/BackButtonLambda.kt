/*
 * Draws a back-arrow icon as a composable body, labelled through the held Localizer with the
 * general.back key and tinted with the icon color, and skips its group when the composer allows
 * it.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Intrinsics

internal class BackButtonLambda(
    private val action: Localizer
) : (Composer, Int) -> Unit {
    override operator fun invoke(composer: Composer, changed: Int) {
        // The icon is drawn unless changed masked with 11 equals 2 and the composer reports it is
        // skipping, in which case the group is skipped to its end.
        if ((changed and 11) != 2 || !composer.skipping()) {
            val tracer = ConnectivityHolder.tracer
            if (tracer?.isTraceInProgress() == true) {
                Intrinsics.checkNotNullParameter(
                    "com.example.android.ui.livestream.compose.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:239)",
                    ""
                )
            }
            IconView.show(
                ComposableSupport.toImage(NavigationIcons.backArrow()),
                action.translate("general.back"),
                null,
                Color.iconColor(),
                composer,
                3072,
                4
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
