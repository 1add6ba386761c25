/*
 * Declares the contract for reading theme colours and defines ColorStyle, which pairs a resolved
 * colour with its font size. The colours are three fixed navigation-bar colours, colours and text
 * styles looked up by key in a JSON style node, and the contrast-mode switch.
 */
package app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.TextUnit
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

/**
 * The theme's colours as Compose screens read them: the navigation bar's, those of a style node of
 * the theme, and the contrast-mode swap. [BrandedThemeColorProvider] reads them from the event's
 * branding theme.
 */
interface ThemeColorProvider {
    fun navigationTitleColor(): Color

    fun navigationIconColor(): Color

    fun navigationBackgroundColor(): Color

    /** The text colour and font size of [key]'s section of [style]. */
    fun textStyle(key: String, style: JsonNode, userStyle: ContrastModeColor): ColorStyle

    /**
     * Takes the node before the key, as optionalStyleColor does, which is the reverse of
     * styleColor and textStyle.
     */
    fun contrastStyleColor(style: JsonNode, key: String, userStyle: ContrastModeColor): Color

    /**
     * Unlike optionalStyleColor, the return type is non-null, so an implementation must give a
     * colour even when the key is missing.
     */
    fun styleColor(key: String, style: JsonNode): Color

    /** Null when [styleNode] sets no colour under [key]. */
    fun optionalStyleColor(styleNode: JsonNode, key: String): Color?

    /** [default], or the contrast colour [color] while contrast mode applies (see [follow]). */
    fun applyContrastMode(default: Color, color: ContrastModeColor, follow: Boolean): Color

    fun isContrastModeActive(): Boolean
}

/** A text style's colour and font size, as [ThemeColorProvider.textStyle] resolves them. */
data class ColorStyle(val color: Color, val fontSize: TextUnit)
