package app

import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.helpers.ContrastModeColor

/**
 * The theme's colours as Compose screens read them: the navigation bar's, those of a style node of
 * the theme, and the contrast-mode swap. [BrandedThemeColorProvider] reads them from the event's
 * branding theme.
 */
interface ThemeColorProvider {
    fun navigationTitleColor(): ColorValue

    fun navigationIconColor(): ColorValue

    fun navigationBackgroundColor(): ColorValue

    /** The text colour and font size of [key]'s section of [style]. */
    fun textStyle(key: String, style: JsonNode, userStyle: ContrastModeColor): ColorStyle

    fun contrastStyleColor(style: JsonNode, key: String, userStyle: ContrastModeColor): ColorValue

    fun styleColor(key: String, style: JsonNode): ColorValue

    /** Null when [styleNode] sets no colour under [key]. */
    fun optionalStyleColor(styleNode: JsonNode, key: String): ColorValue?

    /** [default], or the contrast colour [color] while contrast mode applies (see [follow]). */
    fun applyContrastMode(default: ColorValue, color: ContrastModeColor, follow: Boolean): ColorValue

    fun isContrastModeActive(): Boolean
}

/** A text style's colour and font size, as [ThemeColorProvider.textStyle] resolves them. */
data class ColorStyle(val color: ColorValue, val fontSize: FontSize)
