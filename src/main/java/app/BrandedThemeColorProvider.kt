/*
 * Turns theme JSON and the contrast-mode state into Compose colours and text styles for the
 * navigation bar and styled text. Most methods first check the contrast-mode helper's appearance.
 * Any appearance other than Default takes colours from that helper. Otherwise the values come from
 * the current theme's navigation_bar node or from Themer lookups on the given style node. Both
 * helpers are fetched once, when the provider is constructed, and every call then shares them.
 */
package app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer

/**
 * Every colour returned here is a Color whose upper 32 bits hold the ARGB int and whose lower
 * 32 bits are zero.
 */
class BrandedThemeColorProvider : ThemeColorProvider {
    private val themeHelper = ThemeHelper.getInstance()
    private val contrastModeHelper = AppGraph.contrastModeHelper()

    /**
     * The title and the icons share this colour. In contrast mode it is the Primary colour, with
     * black passed as the fallback. Otherwise it is title.font_color from the theme's
     * navigation_bar node, with white passed to parseColor as the fallback.
     */
    private fun titleColor(): Color {
        val navBarNode = themeHelper.currentTheme().default.path("navigation_bar")
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Primary, android.graphics.Color.BLACK)
        } else {
            themeHelper.parseColor(navBarNode.path("title").path("font_color").asText(), android.graphics.Color.WHITE)
        }
        // The ARGB int is kept in the upper 32 bits
        return Color(color.toULong() shl 32)
    }

    override fun navigationTitleColor(): Color = titleColor()

    override fun navigationIconColor(): Color = titleColor()

    /**
     * Resolves the style once, then reads both the text colour and the font size from that one
     * result, so the returned pair always comes from the same resolved style.
     */
    override fun textStyle(key: String, style: JsonNode, userStyle: ContrastModeColor): ColorStyle {
        val resolvedStyle = Themer.resolveStyle(key, style)
        // The font size read here is what becomes the TextUnit value below; a null size gives
        // TextUnit.Unspecified.
        val opacity = Themer.getFontSize(resolvedStyle)
        // Float bits in the lower 32 bits, unit flag above them
        val alpha = opacity?.let { TextUnit(it.toFloat(), TextUnitType.Sp) }
            ?: TextUnit.Unspecified
        val defaultBackground = Color(Themer.getTextColor(resolvedStyle, userStyle).toULong() shl 32)
        return ColorStyle(defaultBackground, alpha)
    }

    override fun contrastStyleColor(style: JsonNode, key: String, userStyle: ContrastModeColor): Color =
        Color(Themer.getContrastColor(key, style, userStyle).toULong() shl 32)

    override fun styleColor(key: String, style: JsonNode): Color =
        Color(Themer.getColor(key, style).toULong() shl 32)

    /**
     * The optional colour is narrowed with toInt() before the shift. A null lookup stays null
     * instead of falling back to a default colour.
     */
    override fun optionalStyleColor(styleNode: JsonNode, key: String): Color? =
        Themer.getOptionalColor(key, styleNode)?.let { Color(it.toInt().toULong() shl 32) }

    /**
     * Returns the contrast colour in two cases: follow is false and any non-Default appearance is
     * active, or follow is true and the appearance is Dark. Since && binds tighter than ||, every
     * other case returns default unchanged. For example, Dark with follow true gives
     * colorFor(color), and Default with follow false gives default.
     */
    override fun applyContrastMode(default: Color, color: ContrastModeColor, follow: Boolean): Color =
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && !follow ||
            contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark && follow
        ) {
            Color(contrastModeHelper.colorFor(color).toULong() shl 32)
        } else {
            default
        }

    override fun isContrastModeActive(): Boolean = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default

    /**
     * Uses the same contrast-mode branch as the title colour, but with Background3 and
     * background_color, and white as the fallback in both branches.
     */
    override fun navigationBackgroundColor(): Color {
        val navBarNode = themeHelper.currentTheme().default.path("navigation_bar")
        val color = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            contrastModeHelper.getColor(ContrastModeColor.Background3, android.graphics.Color.WHITE)
        } else {
            themeHelper.parseColor(navBarNode.path("background_color").asText(), android.graphics.Color.WHITE)
        }
        return Color(color.toULong() shl 32)
    }

}
