/*
 * Immutable holder of a live-stream color scheme: three lists of palettes plus a primary palette
 * and its on-primary counterpart, all in read-only vals. It gives data-class behavior by hand,
 * with copy for changed variants and with equals, hashCode and toString covering all five
 * properties in declaration order.
 */
package o

class LiveStreamColors(
    content: List<ColorPalette>,
    background: List<ColorPalette>,
    extras: List<ColorPalette>,
    primary: ColorPalette,
    onPrimary: ColorPalette
) {
    val content: List<ColorPalette> = content
    val background: List<ColorPalette> = background
    val extras: List<ColorPalette> = extras
    val primary: ColorPalette = primary
    val onPrimary: ColorPalette = onPrimary

    /**
     * Each omitted argument defaults to the current value, so copy(primary = p) keeps the other
     * four properties and changes only primary.
     */
    fun copy(
        content: List<ColorPalette> = this.content,
        background: List<ColorPalette> = this.background,
        extras: List<ColorPalette> = this.extras,
        primary: ColorPalette = this.primary,
        onPrimary: ColorPalette = this.onPrimary
    ): LiveStreamColors = LiveStreamColors(content, background, extras, primary, onPrimary)

    @Override
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LiveStreamColors) return false
        val alive: LiveStreamColors = other
        // Lists compare element by element in order, so two schemes holding the same palettes in a
        // different order are unequal.
        if (content != alive.content) return false
        if (background != alive.background) return false
        if (extras != alive.extras) return false
        if (primary != alive.primary) return false
        if (onPrimary != alive.onPrimary) return false
        return true
    }

    @Override
    override fun hashCode(): Int {
        // Folds the five hashes with the usual 31 multiplier in the same order as equals, so equal
        // schemes hash alike; for example, hashes 1, 2, 3, 4, 5 give ((((1·31+2)·31+3)·31+4)·31+5)
        // = 986115.
        var result = content.hashCode()
        result = 31 * result + background.hashCode()
        result = 31 * result + extras.hashCode()
        result = 31 * result + primary.hashCode()
        result = 31 * result + onPrimary.hashCode()
        return result
    }

    @Override
    override fun toString(): String {
        return "LiveStreamColors(" +
                "content=" + content +
                ", background=" + background +
                ", extras=" + extras +
                ", primary=" + primary +
                ", onPrimary=" + onPrimary +
                ')'
    }


}
