/*
 * Acts as a composable content lambda that takes an item scope and a width. It records whether
 * each argument changed and skips work when nothing changed. Otherwise it renders ScopedContent in
 * the theme colour.
 */
package o

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.Themer

internal object SpotManMenuContentLambda : Function4<ItemScope, DpFactory, Composer, Int, Unit> {
    override fun invoke(scope: ItemScope, size: DpFactory, composer: Composer, changed: Int) {
        val width = size.value
        var dirty = changed
        // Bits 0xe track the scope argument, set to 4 when it changed and 2 when it did not, and
        // only when the caller left them unset.
        if ((changed and 0xe) == 0) {
            dirty = dirty or if (composer.changed(scope)) 4 else 2
        }
        // Bits 0x70 do the same for width, using 32 for changed and 16 for unchanged.
        if ((changed and 0x70) == 0) {
            dirty = dirty or if (composer.changed(width)) 32 else 16
        }
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // composition tracing hook; no trace event is emitted here
            TraceMonitors.current?.isActive()
            val themeColor = Themer.themeColor()
            // The theme colour is shifted 32 bits left to form the Color bits. Only the scope and
            // width change bits are passed on.
            ScopedContent.render(
                scope, width, null, false, false, false, 0L,
                Color.fromBits(themeColor.toULong() shl 32),
                null, 0.0f, false, 0.0f,
                composer, dirty and 0xe or (dirty and 0x70), 0, 3964
            )
        }
    }
}
