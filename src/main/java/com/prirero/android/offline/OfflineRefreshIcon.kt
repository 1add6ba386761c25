/*
 * Draws the refresh part of the offline screen: a translated label with 8 dp of padding, followed
 * by a refresh icon in the same color. The icon turns by an animated angle that targets 360 while
 * the state is refreshing and 0 otherwise. The angle follows a linear tween of 1000 that repeats
 * forever.
 */
package com.prirero.android.offline

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.fragment.app.strictmode.FragmentStrictMode
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Intrinsics
import shared.AnimationHost
import shared.Animations
import shared.Dimensions
import shared.DurationSpec
import shared.Easings
import shared.ImageIcon
import shared.Label
import shared.OfflineHomeState
import shared.Padding
import shared.TraceState
import shared.Translations
import shared.UiHelpers

internal class OfflineRefreshIcon (
    private val strings: Translations,
    private val color: Long,
    private val flags: OfflineHomeState,
): Function3<FragmentStrictMode.AudioAttributesCompatParcelizer, Composer, Int, Unit> {

    override fun invoke(scope: FragmentStrictMode.AudioAttributesCompatParcelizer, composer: Composer, changed: Int) {
        // Nothing relevant changed: keep the previous output
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipGroup()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:225)",
                    ""
                )
            }
            Label.draw(
                strings.translate("offline.notification.refresh"),
                Padding.add(Modifier, 0.0f, 0.0f, Dimensions.dp(8.0f), 0.0f, 11),
                color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 48, 0, 65528
            )
            val animationHost = Animations.rememberHost(composer)
            // Spin while a refresh is running
            val targetRotation = if (flags.refreshing) 360.0f else 0.0f
            // The tween is wrapped in repeatForever, so while the target stays at 360 the spin
            // keeps cycling instead of stopping after one turn.
            val rotationSpec = UiHelpers.repeatForever(
                UiHelpers.tween(1000, 0, Easings.linear(), 2) as DurationSpec,
                null, 0L, 6
            )
            val hostFlags = AnimationHost.FLAGS
            val rotation = Animations.animateFloat(animationHost, targetRotation, rotationSpec, composer)

            ImageIcon.draw(
                UiHelpers.painter(com.honda.travelhq.R.drawable.ic_offline_refresh, composer),
                null,
                UiHelpers.rotate(Modifier, (rotation.current() as Number).toFloat()),
                color,
                composer,
                56,
                0
            )
        }
    }
}
