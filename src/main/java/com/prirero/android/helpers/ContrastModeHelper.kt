/*
 * Holds a contrast-mode palette read from a JSON node: load sets an appearance and up to eight
 * optional colors, and colorFor maps each ContrastModeColor slot to its stored color or to a
 * fallback the caller gives. Contrast mode counts as on only when load saw "dark" or "light". The
 * state is mutable, and each load call reassigns all of it.
 */
package com.prirero.android.helpers

import android.graphics.Color
import android.view.Choreographer
import com.fasterxml.jackson.databind.JsonNode

/**
 * themeHelper does the parsing of color strings; by default it is ThemeHelper.instance, and
 * another one can be passed in.
 */
class ContrastModeHelper (
    private val themeHelper: ThemeHelper = ThemeHelper.instance
){
    enum class Appearance {
        Dark,
        Light,
        Default;
    }

    @JvmField
    var appearance: Appearance = Appearance.Default
    /**
     * Each slot is null when its key was missing or empty, or when parseColorOrNull returned null;
     * colorFor then uses the fallback.
     */
    private var primary: Int? = null
    private var foreground1: Int? = null
    private var foreground2: Int? = null
    private var background1: Int? = null
    private var background2: Int? = null
    private var background3: Int? = null
    private var background4: Int? = null
    private var background5: Int? = null

    /**
     * path never returns null, and a missing key reads as an empty string, so an absent
     * "appearance" yields Default and absent colors become null. Because every field is
     * reassigned, a second load clears any value the new node lacks.
     */
    fun load(node: JsonNode) {
        // Matching is exact and case-sensitive, so "Dark" falls to Default.
        this.appearance = when (node.path("appearance").asText()) {
            "dark" -> Appearance.Dark
            "light" -> Appearance.Light
            else -> Appearance.Default
        }

        val primaryString = node.path("primary_color").asText()
        // Empty text skips parsing; any other text goes to parseColorOrNull, and its result is
        // stored as is.
        primary = if (primaryString.isNotEmpty()) themeHelper.parseColorOrNull(primaryString) else null

        val foreground1String =  node.path("foregroundColor1").asText()
        foreground1 = if (foreground1String.isNotEmpty()) themeHelper.parseColorOrNull(foreground1String) else null

        val foreground2String =  node.path("foregroundColor2").asText()
        foreground2 = if (foreground2String.isNotEmpty()) themeHelper.parseColorOrNull(foreground2String) else null

        val background1String =  node.path("backgroundColor1").asText()
        background1 = if (background1String.isNotEmpty()) themeHelper.parseColorOrNull(background1String) else null

        val background2String =  node.path("backgroundColor2").asText()
        background2 = if (background2String.isNotEmpty()) themeHelper.parseColorOrNull(background2String) else null

        val background3String =  node.path("backgroundColor3").asText()
        background3 = if (background3String.isNotEmpty()) themeHelper.parseColorOrNull(background3String) else null

        val background4String =  node.path("backgroundColor4").asText()
        background4 = if (background4String.isNotEmpty()) themeHelper.parseColorOrNull(background4String) else null

        val background5String =  node.path("backgroundColor5").asText()
        background5 = if (background5String.isNotEmpty()) themeHelper.parseColorOrNull(background5String) else null
    }

    fun hasAppearance(): Boolean {
        return this.appearance != Appearance.Default
    }

    /** The names Java callers use for [hasAppearance] and [colorFor]. */
    fun isContrastModeEnabled(): Boolean = hasAppearance()

    fun isEnabled(): Boolean = hasAppearance()

    /**
     * Same lookup as colorFor, except that the fallback must be passed.
     */
    fun getColor(color: ContrastModeColor, fallback: Int): Int = colorFor(color, fallback)

    /**
     * Example: after loading a node whose primary_color is "", colorFor(Primary) returns
     * Color.WHITE, or the fallback when one is given.
     */
    fun colorFor(color: ContrastModeColor, fallback: Int = Color.WHITE): Int {
        return when(color) {
            ContrastModeColor.Primary -> this.primary
            ContrastModeColor.Foreground1 -> this.foreground1
            ContrastModeColor.Foreground2 -> this.foreground2
            ContrastModeColor.Background1 -> this.background1
            ContrastModeColor.Background2 -> this.background2
            ContrastModeColor.Background3 -> this.background3
            ContrastModeColor.Background4 -> this.background4
            ContrastModeColor.Background5 -> this.background5
        } ?: fallback
    }

    /**
     * Adapts a Runnable to Choreographer's frame callback: doFrame runs it and ignores the frame
     * time.
     */
    class RunnableFrameCallback(val runnable: Runnable) : Choreographer.FrameCallback {
        override fun doFrame(frameTimeNanos: Long) { runnable.run() }
    }
}
