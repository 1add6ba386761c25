/*
 * Draws the themed top bar for the home feed when a navigation action exists. It builds the
 * WriteAPostFabAction click handler, reads navigation_bar/background_color from the default theme
 * through themeHelper, and passes both, with the TopBarContent lambda, to the bar composable. With
 * a null action nothing is drawn.
 */
package com.prirero.android.homefeed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import com.prirero.android.models.actions.NavigationBarAction
import kotlin.jvm.internal.Intrinsics
import o.AudioAttributesImplBaseParcelizer
import o.`ScrollableKt$mouseWheelScroll$1$1`
import o.`TextFieldKeyInput$process$2$4`

internal class ThemedTopBarLambda(
    private val navigationAction: NavigationBarAction?,
    private val fragment: HomeFeedComposeFragment
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        // For example, i=2 or i=6 masks to 2 and may skip, while i=3 masks to 3 and always draws.
        if ((i and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.homefeed.HomeFeedComposeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeFeedComposeFragment.kt:115)",
                    ""
                )
            }

            navigationAction?.let { nav ->
                val function: () -> Unit = WriteAPostFabAction(fragment, nav)
                val navAction = fragment.themeHelper
                val appIcons = navAction.getTheme()
                val backgroundJson = appIcons.getDefault().path("navigation_bar").path("background_color").asText()
                val backColor = navAction.parseColor(backgroundJson, -0x1)

                // TopBarContent is wrapped together with the composer and a fixed key before being
                // passed as the bar's last lambda argument.
                val function2: Function2<Composer, Int, Unit> =
                    AudioAttributesImplBaseParcelizer.AudioAttributesCompatParcelizer(
                        composer,
                        -1138175359,
                        TopBarContent(fragment)
                    ) as Function2<Composer, Int, Unit>
                // The background color goes in as its Int value shifted into the upper 32 bits, so
                // -1 becomes 0xFFFFFFFF00000000.
                `ScrollableKt$mouseWheelScroll$1$1`.RemoteActionCompatParcelizer(
                    function,
                    null,
                    null,
                    null,
                    `TextFieldKeyInput$process$2$4`.read(backColor.toULong() shl 32),
                    0L,
                    null,
                    function2,
                    composer,
                    12582912,
                    110
                )
            }
        }
    }
}
