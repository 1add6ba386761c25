/*
 * Gives the card element mapper its vocabulary. It holds aliases for the element and config
 * classes, plain data classes for text, divider and unsupported elements, a MediaTextConfig
 * factory with named parameters, and nullIf for dropping unusable values. The mapper picks one
 * item type per element kind and pairs it with the matching properties type. Any kind it does not
 * draw gets EmptyElementProperties.
 */
package app

import cardblock.MediaTextConfig
import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo
import o.ImageConfig
import o.Margin

/*
 * The items CardElementMapper builds from a card's elements, one per element kind, each with the
 * display properties read from the element's config. Most kinds are drawn by the element classes
 * that already stand in the build under other names (o.ImageElement, common.MediaTextElement,
 * common.ActionsElement, o.CarouselElement and their configs); the names here point at them, and
 * the media-text factory takes the mapper's argument names. The kinds share no base class in this build, so
 * an item and its properties are typed as Any.
 */

/** One element of a card, as drawn in the feed. */
internal typealias CardElementItem = Any

/** The display properties of a card element. */
internal typealias CardElementProperties = Any

/**
 * Each alias only renames a class, so the mapper builds the aliased class directly.
 */
internal typealias ImageElementItem = o.ImageElement
internal typealias ImageElementProperties = ImageConfig
internal typealias MediaTextElementItem = common.MediaTextElement
internal typealias MediaTextElementProperties = MediaTextConfig
internal typealias ActionsElementItem = common.ActionsElement
internal typealias CarouselElementItem = o.CarouselElement
internal typealias CarouselElementProperties = o.CarouselConfig
/**
 * Every properties type takes its margins as this o.Margin class.
 */
internal typealias ElementMargins = Margin

/** A text of a card, with its size (sp), colour, style, alignment and line limit. */
internal data class TextElementProperties(
    val margin: Margin,
    val font: Int,
    val color: String,
    val style: String,
    val alignment: String,
    val maxLines: Int
)

/**
 * As a data class, two items are equal when their id, action, properties and text are all equal.
 */
internal data class TextElementItem(
    val id: String,
    val action: AppScriptInfo?,
    val properties: TextElementProperties,
    val text: String
)

/** The properties of a kind the feed doesn't draw (video, tag, unknown): none of its own. */
internal open class UnsupportedElementProperties

/**
 * One shared instance serves every element kind that has no properties of its own.
 */
internal object EmptyElementProperties : UnsupportedElementProperties() {
    /**
     * Gives a readable name in logs, because the object has no fields to print.
     */
    override fun toString() = "EmptyElementProperties"
}

/** An element of a kind the feed doesn't draw; it takes no room in the card. */
internal data class UnsupportedElementItem(
    val id: String,
    val action: AppScriptInfo?,
    val properties: UnsupportedElementProperties
)

/** A divider's type names no config of its own, so the mapper gives it the empty properties. */
internal typealias DividerElementProperties = UnsupportedElementProperties

/** A line between a card's elements. */
internal data class DividerElementItem(val id: String, val properties: DividerElementProperties)

/**
 * Passes its arguments to MediaTextConfig by position, in the order listed. The subtitle takes max
 * lines before font style, where the title takes font style first.
 */
internal fun MediaTextElementProperties(
    title: String?, titleColor: String, titleFontSize: Int, titleFontStyle: TextElementStyleType, titleMaxLines: Int,
    subTitle: String?, subTitleColor: String, subTitleFontSize: Int, subTitleMaxLines: Int,
    subTitleFontStyle: TextElementStyleType,
    sideLinkText: String?, sideLinkColor: String, sideLinkFontSize: Int, sideLinkFontStyle: TextElementStyleType,
    appScriptInfo: AppScriptInfo?, isAuthor: Boolean,
    imagePath: String, imageWidth: Int, imageHeight: Int, imageRadius: Int, imageShape: CardElementShape,
    margins: Margin
) = MediaTextConfig(
    title, titleColor, titleFontSize, titleFontStyle, titleMaxLines,
    subTitle, subTitleColor, subTitleFontSize, subTitleMaxLines, subTitleFontStyle,
    sideLinkText, sideLinkColor, sideLinkFontSize, sideLinkFontStyle, appScriptInfo, isAuthor,
    imagePath, imageWidth, imageHeight, imageRadius, imageShape, margins
)

/**
 * These properties call the companion's default style functions, so the mapper can read them as
 * values; each read calls the function again.
 */
internal val MediaTextConfig.Companion.defaultTitleStyle: TextElementStyleType get() = defaultTitleStyle()
internal val MediaTextConfig.Companion.defaultSubtitleStyle: TextElementStyleType get() = defaultSubtitleStyle()
internal val MediaTextConfig.Companion.defaultSideTitleStyle: TextElementStyleType get() = defaultSideTitleStyle()

/** This value, or null where [predicate] holds for it (a null stays null). */
internal inline fun <T : Any> T?.nullIf(predicate: (T) -> Boolean): T? = if (this == null || predicate(this)) null else this
