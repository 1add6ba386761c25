/*
 * Gives the live stream screen its palette as two ordered lists, each entry resolved through the
 * contrast colours. Callers pick colours by index, so the order matters: adding or reordering
 * entries changes which colour each index returns.
 */
package app

import androidx.compose.ui.graphics.Color
import com.prirero.android.helpers.ContrastModeColor
import common.ContrastColors

/** One colour of the live stream screen's theme. */
class ThemeColor(val color: Color)

/*
 * The live stream screen's colours (its Q&A rows, LocalContrastColors as they name it
 * LocalThemeColors): backgrounds from the lightest up and the text colours, the contrast theme's
 * where a contrast appearance is on, else the light defaults.
 */

val ContrastColors.backgroundColors: List<ThemeColor>
    get() = listOf(
        ThemeColor(resolve(Color(0xFFFFFFFF), ContrastModeColor.Background1, false)),
        ThemeColor(resolve(Color(0xFFF3F3F3), ContrastModeColor.Background2, false)),
        ThemeColor(resolve(Color(0xFFE3E6E8), ContrastModeColor.Background3, false)),
    )

/**
 * Two entries, Foreground1 at index 0 and Foreground2 at index 1, each resolved the same way as
 * the backgrounds.
 */
val ContrastColors.contentColors: List<ThemeColor>
    get() = listOf(
        ThemeColor(resolve(Color(0xFF19191A), ContrastModeColor.Foreground1, false)),
        ThemeColor(resolve(Color(0xFF4B4C4E), ContrastModeColor.Foreground2, false)),
    )
