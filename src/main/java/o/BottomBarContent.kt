/*
 * Shows a single truncated line, with channel as the label while state.flag is set and event
 * otherwise. Its colour comes from the palette's second colour, adjusted for enabled and dark
 * contrast appearance.
 */
package o

import androidx.compose.runtime.Composable
import com.prirero.android.helpers.ContrastModeHelper

@Composable
fun BottomBarContent(state: ActionState, channel: String, event: String, palette: ColorPalette, enabled: Boolean) {

    val label = if (state.flag.value) {
        channel
    } else {
        event
    }

    val color = interactionColor(
        palette.colors[1].value,
        enabled,
        (LocalContrastMode.current as ContrastModeHelper).appearance == ContrastModeHelper.Appearance.Dark
    )
    AppText(text = label, color = color, overflow = Overflow.Truncated, softWrap = false, maxLines = 1)
}
