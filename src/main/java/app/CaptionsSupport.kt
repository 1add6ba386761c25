/*
 * Supplies the state, colours and titles that the live stream's caption sheets read. The colours
 * and titles come through static composition locals, whose defaults apply when no provider sets
 * them.
 */
package app

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/** A caption (text track) of the live stream player. */
typealias CaptionItem = player.SubtitleTrackInfo

/** Whether the captions sheet is open ([enabled]) and whether captions are shown ([isEnabled]). */
class CaptionsState(
    val enabled: MutableState<Boolean> = mutableStateOf(false),
    val isEnabled: MutableState<Boolean> = mutableStateOf(false),
)

/** One colour of the live stream sheets' palette. */
class PaletteColor(val color: Color)

/** Colours of the live stream sheets: [0] text and icons, [1] secondary text, [2] dividers. */
class SheetPalette(val colors: List<PaletteColor>)

/** Translated titles of the live stream sheets, by translation key. */
fun interface SheetTitles {
    /**
     * Takes a translation key and returns the text to show.
     */
    fun title(key: String): String
}

/** The palette the live stream sheets draw with; light text on the dark player background unless provided. */
val LocalAlive = staticCompositionLocalOf {
    // This default is built only when a sheet reads the local with no provider above it.
    SheetPalette(listOf(PaletteColor(Color.White), PaletteColor(Color.LightGray), PaletteColor(Color.Gray)))
}

/** The titles of the live stream sheets; the app's translations unless provided. */
val LocalAction = staticCompositionLocalOf { SheetTitles { key -> Translations.getInstance().translate(key) } }

/** Minimum size of a touch target. */
val TouchTargetSize = 48.dp
