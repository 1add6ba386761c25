/*
 * Draws the offline home title bar with the translated screen title, the boxed color and the boxed
 * font size, passing the composer through. When the change flags show nothing relevant and the
 * composer is skipping, the earlier output stays in place.
 */
package com.prirero.android.offline

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Intrinsics
import shared.TitleBar
import shared.TraceState
import shared.Translations
import shared.ValueBox

internal class OfflineHomeTitle(
    private val strings: Translations,
    private val color: Long,
    private val fontSize: Long,
): Function2<Composer, Int, Unit> {
    
    override fun invoke(composer: Composer, changed: Int) {
        // Nothing relevant changed: keep the previous output
        if ((changed and 0xb) == 2 && composer.skipping) {
            // For example, changed 2 or 6 masks with 0xb to 2, so a skipping composer skips, while
            // changed 3 masks to 3 and the title is drawn.
            composer.skipGroup()
        } else {
            val tracer = TraceState.tracer
            if (tracer != null && tracer.isTracing()) {
                Intrinsics.checkNotNullParameter(
                    "com.prirero.android.offline.OfflineHomeFragment.onCreateView.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (OfflineHomeFragment.kt:117)",
                    ""
                )
            }
            // The screen title key is translated once.
            TitleBar.show(
                strings.translate("offline.home.screen_title"),
                ValueBox.box(color),
                ValueBox.box(fontSize),
                null,
                0.0f,
                null,
                composer,
                3072,
                48
            )
        }
    }
}
