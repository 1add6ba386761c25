/*
 * Supplies composables with the contrast theme: a snapshot of the appearance and a colour resolver
 * backed by the app's ContrastModeHelper. Composition locals hand out these objects, the
 * translator and the nav theme node. When no provider sets a local, it falls back to a value built
 * from Injection or the translator singleton.
 */
package common

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.Injection
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import o.LocalizedTranslator

/** The contrast theme a screen is composed with: the appearance the app's ContrastModeHelper holds. */
data class ContrastSettings(val appearance: ContrastModeHelper.Appearance) {

    /**
     * Any appearance other than Default counts as a contrast mode.
     */
    val isContrastMode: Boolean get() = appearance != ContrastModeHelper.Appearance.Default

    val isDark: Boolean get() = appearance == ContrastModeHelper.Appearance.Dark

    companion object {
        /**
         * Reads the appearance once; the returned object does not follow later changes.
         */
        fun current(): ContrastSettings = ContrastSettings(Injection.getContrastModeHelper().appearance)
    }
}

/** Colours of the contrast theme for composables, from the app's ContrastModeHelper. */
class ContrastColors(private val helper: ContrastModeHelper) {

    /**
     * The contrast colour of [color] instead of [default]: with follow false under any contrast
     * appearance, with follow true only under the dark one.
     */
    fun resolve(default: Color, color: ContrastModeColor, follow: Boolean): Color {
        val appearance = helper.appearance
        // Traced: under Default both cases give false, and under Dark both give true. Under any
        // other appearance only follow false gives true, so follow true means the contrast colour
        // is used only when dark.
        val useContrast = (appearance != ContrastModeHelper.Appearance.Default && !follow) ||
            (appearance == ContrastModeHelper.Appearance.Dark && follow)
        return if (useContrast) Color(helper.colorFor(color)) else default
    }

    /** Whether the dark contrast appearance is on. */
    val isDark: Boolean get() = helper.appearance == ContrastModeHelper.Appearance.Dark

    /** Page background behind a screen's cards, for the default and light appearances. */
    val primary: Color get() = resolve(Color(0xFFF2F2F2), ContrastModeColor.Background1, false)

    /** Page background behind a screen's cards, for the dark appearance. */
    val secondary: Color get() = Color(helper.colorFor(ContrastModeColor.Background1, 0xFF18191A.toInt()))
}

/**
 * A static local's default is built once, on first read, so without a provider it keeps the
 * appearance of that moment.
 */
val LocalContrastSettings = staticCompositionLocalOf { ContrastSettings.current() }

/**
 * ContrastColors reads the helper's appearance on every resolve, so its colours follow later
 * changes of that helper.
 */
val LocalContrastColors = staticCompositionLocalOf { ContrastColors(Injection.getContrastModeHelper()) }

/** The app's contrast theme. */
val LocalContrastModeHelper = staticCompositionLocalOf { Injection.getContrastModeHelper() }

/** The app's translations. */
val LocalLocalizer = staticCompositionLocalOf { LocalizedTranslator.getInstance() }

/** The theme node of the screen's nav doc (EventTheme.getNav). */
val LocalNavTheme = staticCompositionLocalOf<JsonNode> { MissingNode.getInstance() }
