/*
 * Holds the fixed settings for an element that pairs an image with a title, subtitle and side
 * title, each with its own color, font size and text style, plus the image's size, corner radius,
 * shape and margin. The margin is passed up to ElementConfig. equals, hashCode and toString cover
 * the same twenty-two fields, so configs built from identical arguments compare equal, hash alike
 * and print alike. The companion object supplies default text styles for the three style
 * parameters.
 */
package cardblock

import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo
import o.Margin

/**
 * The three style types are private, so outside code cannot read them, yet equals, hashCode and
 * toString still use them. Title, subtitle, sideTitle, sideTitleAction and imageSrc may be null;
 * the colors may not.
 */
internal class MediaTextConfig(
    val title: String?,
    val titleColor: String,
    val titleFontSize: Int,
    private val titleStyleType: TextElementStyleType,
    val titleMaxNumOfLines: Int,

    val subtitle: String?,
    val subtitleColor: String,
    val subtitleFontSize: Int,
    val subtitleMaxNumOfLines: Int,
    private val subtitleStyleType: TextElementStyleType,

    val sideTitle: String?,
    val sideTitleColor: String,
    val sideTitleFontSize: Int,
    private val sideTitleStyleType: TextElementStyleType,
    val sideTitleAction: AppScriptInfo?,

    /**
     * Shows the user initials.
     */
    val shouldShowUserInitials: Boolean,

    val imageSrc: String?,

    val imageWidth: Int,
    val imageHeight: Int,

    val imageCornerRadius: Int,
    val imageShape: CardElementShape,

    override val margin: Margin
) : ElementConfig(margin) {
    /**
     * The defaults are bold for the title and normal for the subtitle and side title, and each
     * getter returns the same enum constant on every call.
     */
    companion object {
        private val titleStyleDefault = TextElementStyleType.BOLD
        fun defaultTitleStyle(): TextElementStyleType {
            return titleStyleDefault
        }

        private val subtitleStyleDefault = TextElementStyleType.NORMAL
        fun defaultSubtitleStyle(): TextElementStyleType {
            return subtitleStyleDefault
        }

        private val sideTitleStyleDefault = TextElementStyleType.NORMAL
        fun defaultSideTitleStyle(): TextElementStyleType {
            return sideTitleStyleDefault
        }
    }

    /**
     * Identity is checked first as a shortcut. Because the class is not open, the is-check admits
     * only MediaTextConfig itself. The first field that differs returns false, and nullable fields
     * compare with ==, so two nulls count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MediaTextConfig) return false

        if (title != other.title) return false
        if (titleColor != other.titleColor) return false
        if (titleFontSize != other.titleFontSize) return false
        if (titleStyleType != other.titleStyleType) return false
        if (titleMaxNumOfLines != other.titleMaxNumOfLines) return false

        if (subtitle != other.subtitle) return false
        if (subtitleColor != other.subtitleColor) return false
        if (subtitleFontSize != other.subtitleFontSize) return false
        if (subtitleMaxNumOfLines != other.subtitleMaxNumOfLines) return false
        if (subtitleStyleType != other.subtitleStyleType) return false

        if (sideTitle != other.sideTitle) return false
        if (sideTitleColor != other.sideTitleColor) return false
        if (sideTitleFontSize != other.sideTitleFontSize) return false
        if (sideTitleStyleType != other.sideTitleStyleType) return false
        if (sideTitleAction != other.sideTitleAction) return false

        if (shouldShowUserInitials != other.shouldShowUserInitials) return false

        if (imageSrc != other.imageSrc) return false
        if (imageWidth != other.imageWidth) return false
        if (imageHeight != other.imageHeight) return false
        if (imageCornerRadius != other.imageCornerRadius) return false
        if (imageShape != other.imageShape) return false

        if (margin != other.margin) return false

        return true
    }

    /**
     * Folds the fields in the order equals checks them, multiplying the running value by 31 before
     * adding each hash. Int overflow wraps silently, which does no harm to a hash.
     */
    override fun hashCode(): Int {
        // A null title hashes to 0 through Kotlin's nullable hashCode, as do the other nullable
        // fields below.
        var result = title.hashCode()
        result = 31 * result + titleColor.hashCode()
        result = 31 * result + titleFontSize.hashCode()
        result = 31 * result + titleStyleType.hashCode()
        result = 31 * result + titleMaxNumOfLines.hashCode()

        result = 31 * result + subtitle.hashCode()
        result = 31 * result + subtitleColor.hashCode()
        result = 31 * result + subtitleFontSize.hashCode()
        result = 31 * result + subtitleMaxNumOfLines.hashCode()
        result = 31 * result + subtitleStyleType.hashCode()

        result = 31 * result + sideTitle.hashCode()
        result = 31 * result + sideTitleColor.hashCode()
        result = 31 * result + sideTitleFontSize.hashCode()
        result = 31 * result + sideTitleStyleType.hashCode()
        result = 31 * result + sideTitleAction.hashCode()

        // True adds 1 and false adds 0. Six more fields follow, so two configs that differ only
        // here end up with hashes that are 31 to the sixth power (887,503,681) apart, modulo Int
        // wrapping.
        result = 31 * result + (if (shouldShowUserInitials) 1 else 0)

        result = 31 * result + imageSrc.hashCode()
        result = 31 * result + imageWidth.hashCode()
        result = 31 * result + imageHeight.hashCode()
        result = 31 * result + imageCornerRadius.hashCode()
        result = 31 * result + imageShape.hashCode()

        result = 31 * result + margin.hashCode()

        return result
    }

    /**
     * Prints every field, private style types included, in the same order as equals. Null values
     * appear as the text null.
     */
    override fun toString(): String {
        return "MediaTextConfig(title=$title, " +
            "titleColor=$titleColor, " +
            "titleFontSize=$titleFontSize, " +
            "titleStyleType=$titleStyleType, " +
            "titleMaxNumOfLines=$titleMaxNumOfLines, " +
            "subtitle=$subtitle, " +
            "subtitleColor=$subtitleColor, " +
            "subtitleFontSize=$subtitleFontSize, " +
            "subtitleMaxNumOfLines=$subtitleMaxNumOfLines, " +
            "subtitleStyleType=$subtitleStyleType, " +
            "sideTitle=$sideTitle, " +
            "sideTitleColor=$sideTitleColor, " +
            "sideTitleFontSize=$sideTitleFontSize, " +
            "sideTitleStyleType=$sideTitleStyleType, " +
            "sideTitleAction=$sideTitleAction, " +
            "shouldShowUserInitials=$shouldShowUserInitials, " +
            "imageSrc=$imageSrc, " +
            "imageWidth=$imageWidth, " +
            "imageHeight=$imageHeight, " +
            "imageCornerRadius=$imageCornerRadius, " +
            "imageShape=$imageShape, " +
            "margin=$margin)"
    }


}
