/*
 * Converts card elements into view items, pairing each element's content with display properties
 * built from its config. createReaders picks the item class by element type and calls
 * readSamplingRate, which switches on the same type again, casts the config to that type's config
 * class and fills in a default for every missing value. readMargins holds the margin fallback
 * logic that each branch shares. Carousel elements recurse through CarouselCardMapper for their
 * child blocks. The only state shared between calls is the module-level Jackson ObjectMapper.
 */
package app

import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.cardblock.elements.CardElementConfig
import com.prirero.android.cardblock.elements.CardElementImpl
import com.prirero.android.cardblock.elements.CardElementShape
import com.prirero.android.cardblock.elements.CardElementType
import com.prirero.android.cardblock.elements.carousel.CarouselElementConfig
import com.prirero.android.cardblock.elements.carousel.CarouselElementPresenterImpl
import com.prirero.android.cardblock.elements.image.ImageElementConfig
import com.prirero.android.cardblock.elements.mediatext.MediaTextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementConfig
import com.prirero.android.cardblock.elements.text.TextElementPresenterImpl
import com.prirero.android.cardblock.elements.text.TextElementStyleType
import com.prirero.android.models.AppScriptInfo
import java.util.UUID

/**
 * Used only to turn a side-title action's params into a map for AppScriptInfo, and shared by every
 * call in this file.
 */
private val objectMapper = ObjectMapper()

/**
 * Builds the item for one card element. Every call creates a fresh random UUID, so ids are not
 * stable across repeated mappings of the same element. The applicable flag is passed on as
 * isAuthor for media-text properties and to CarouselCardMapper for carousel blocks.
 */
internal fun CardElementImpl<*>.createReaders(applicable: Boolean): CardElementItem =
    when(elementType){
        // The text content falls back to an empty string when the config is not a
        // TextElementConfig or has no text.
        CardElementType.TEXT -> TextElementItem(
            UUID.randomUUID().toString(),
            null,
            this.readSamplingRate(applicable) as TextElementProperties,
            (cardElementConfig as? TextElementConfig)?.text ?: ""
        )

        // The url is read through a hard cast, so the config must be an ImageElementConfig, the
        // same class readSamplingRate casts to for this type.
        CardElementType.IMAGE -> ImageElementItem(
            UUID.randomUUID().toString(),
            null,
            this.readSamplingRate(applicable) as ImageElementProperties,
            (cardElementConfig as ImageElementConfig).url
        )

        // Actions items carry only an id, so readSamplingRate is not called for them.
        CardElementType.ACTIONS -> ActionsElementItem(
            UUID.randomUUID().toString(),
            null
        )

        CardElementType.MEDIATEXT -> MediaTextElementItem(
            UUID.randomUUID().toString(),
            null,
            this.readSamplingRate(applicable) as MediaTextElementProperties
        )

        // readSamplingRate has no VIDEO branch, so the value cast here comes from its else branch,
        // EmptyElementProperties.
        CardElementType.VIDEO -> UnsupportedElementItem(
            UUID.randomUUID().toString(),
            null,
            this.readSamplingRate(applicable) as UnsupportedElementProperties
        )

        // As with VIDEO, readSamplingRate returns EmptyElementProperties for TAG.
        CardElementType.TAG -> UnsupportedElementItem(
            UUID.randomUUID().toString(),
            null,
            this.readSamplingRate(applicable) as UnsupportedElementProperties
        )

        // DIVIDER also has no branch in readSamplingRate, so EmptyElementProperties is what gets
        // cast to DividerElementProperties.
        CardElementType.DIVIDER -> DividerElementItem(
            UUID.randomUUID().toString(),
            this.readSamplingRate(applicable) as DividerElementProperties
        )

        CardElementType.CAROUSEL -> {
            val id = UUID.randomUUID().toString()
            // Each block is mapped eagerly through CarouselCardMapper before being wrapped as a
            // sequence. A config that is not a CarouselElementConfig, or has no block list, gives
            // an empty carousel.
            val blocks = (cardElementConfig as? CarouselElementConfig)
                ?.cardBlockInfos
                ?.map { CarouselCardMapper.mapBlock(it, applicable) }
                ?.asSequence()
                ?: emptySequence()
            CarouselElementItem(
                id,
                null,
                this.readSamplingRate(applicable) as CarouselElementProperties,
                blocks
            )
        }

        // An element with no type set is handled the same way as UNKNOWN, and both reach the else
        // branch of readSamplingRate.
        null, CardElementType.UNKNOWN -> UnsupportedElementItem(
            UUID.randomUUID().toString(),
            null,
            this.readSamplingRate(applicable) as UnsupportedElementProperties
        )
    }

/**
 * Builds display properties by switching on elementType again. Each typed branch casts
 * cardElementConfig with as, so a config of the wrong class throws ClassCastException. ACTIONS,
 * VIDEO, TAG, DIVIDER, UNKNOWN and null have no branch and get EmptyElementProperties.
 */
private fun CardElementImpl<*>.readSamplingRate(isAuthor: Boolean): CardElementProperties =
     when (elementType){
        CardElementType.TEXT -> {
            val cardElementConfig = cardElementConfig as TextElementConfig
            // Text margins default to 0 on every side. A missing size or color takes the text
            // presenter's constants, a missing style or alignment becomes an empty string, and a
            // missing line limit becomes 30.
            TextElementProperties(
            cardElementConfig.readMargins(top = 0, bottom = 0, left = 0, right = 0),
            font = cardElementConfig.size?.toInt() ?: TextElementPresenterImpl.TEXT_DEFAULT_SIZE_SP,
            color = cardElementConfig.color ?: TextElementPresenterImpl.TEXT_DEFAULT_GRAY_COLOR,
            style = cardElementConfig.style ?: "",
            alignment = cardElementConfig.alignment ?: "",
            maxLines = cardElementConfig.maxNumOfLines?.toInt() ?: 30
        )}

        CardElementType.IMAGE -> {
            val cardElementConfig = cardElementConfig as ImageElementConfig
            // Every missing numeric image setting becomes 0 and every missing string becomes
            // empty, so the properties never hold null for these fields.
            ImageElementProperties(
            margin = cardElementConfig.readMargins(top = 0, bottom = 0, left = 0, right = 0),
            width = cardElementConfig.width?.toInt() ?: 0,
            height = cardElementConfig.height?.toInt() ?: 0,
            maxWidth = cardElementConfig.maxWidth?.toInt() ?: 0,
            cornerRadius = cardElementConfig.cornerRadius?.toInt() ?: 0,
            title = cardElementConfig.title ?: "",
            titleColor = cardElementConfig.titleColor ?: "",
            titleSize = cardElementConfig.titleSize?.toInt() ?: 0,
            titleStyle = cardElementConfig.titleStyle ?: "",
            titleMaxLines = cardElementConfig.titleMaxLines?.toInt() ?: 0,
            subtitle = cardElementConfig.subtitle ?: "",
            subtitleColor = cardElementConfig.subtitleColor ?: "",
            subtitleSize = cardElementConfig.subtitleSize?.toInt() ?: 0,
            subtitleStyle = cardElementConfig.subtitleStyle ?: "",
            overlayColor = cardElementConfig.overlayColor ?: "",
            overlayOpacity = cardElementConfig.overlayOpacity?.toFloat() ?: 0f
        )}

        CardElementType.MEDIATEXT ->{
            val cardElementConfig = cardElementConfig as MediaTextElementConfig
        // Media text uses stricter fallbacks. A null or empty color becomes "#808080". A size that
        // is missing or not positive takes a fixed default: titleSize 0 gives 18, subtitleSize -2
        // gives 16, and a missing side title size gives 14. A missing line limit becomes
        // Int.MAX_VALUE. A present shape string is passed to CardElementShape.fromString, and a
        // missing one gives SQUARE. Margins default to 8 on each side.
        MediaTextElementProperties(
            title = cardElementConfig.title.nullIf { it.isEmpty() },
            titleColor = cardElementConfig.titleColor?.takeIf { it.isNotEmpty() } ?: "#808080",
            titleFontSize = cardElementConfig.titleSize?.toInt()?.takeIf { it > 0 } ?: 18,
            titleFontStyle = cardElementConfig
                .titleStyle
                ?.let { TextElementStyleType.fromString(it) }
                ?: MediaTextElementProperties.defaultTitleStyle,
            titleMaxLines = cardElementConfig.titleMaxNumOfLines?.toInt() ?: Int.MAX_VALUE,
            subTitle = cardElementConfig.subtitle.nullIf { it.isNullOrEmpty() },
            subTitleColor = cardElementConfig.subtitleColor?.takeIf { it.isNotEmpty() } ?: "#808080",
            subTitleFontSize = cardElementConfig.subtitleSize?.toInt()?.takeIf { it > 0 } ?: 16,
            subTitleMaxLines = cardElementConfig.subTitleMaxNumOfLines?.toInt() ?: Int.MAX_VALUE,
            subTitleFontStyle = cardElementConfig
                .subtitleStyle
                ?.let { TextElementStyleType.fromString(it) }
                ?: MediaTextElementProperties.defaultSubtitleStyle,
            sideLinkText = cardElementConfig.sideTitle.nullIf { it.isNullOrEmpty() },
            sideLinkColor = cardElementConfig.sideTitleColor?.takeIf { it.isNotEmpty() } ?: "#808080",
            sideLinkFontSize = cardElementConfig.sideTitleSize?.toInt()?.takeIf { it > 0 } ?: 14,
            sideLinkFontStyle = cardElementConfig
                .sideTitleStyle
                ?.let(TextElementStyleType::fromString)
                ?: MediaTextElementProperties.defaultSideTitleStyle,
            appScriptInfo = cardElementConfig.sideTitleAction?.run {
                // Built only when sideTitleAction is present. Jackson's convertValue turns
                // actionParams into a Map<String?, Any?> and throws IllegalArgumentException when
                // it cannot convert them.
                AppScriptInfo.fromPathAndParams(
                    actionPath,
                    objectMapper.convertValue(
                        actionParams,
                        object : TypeReference<Map<String?, Any?>>() {}))
            },
            isAuthor = isAuthor,
            imagePath = cardElementConfig.imageUrl ?: "",
            imageWidth = cardElementConfig.imageWidth?.toInt() ?: 0,
            imageHeight = cardElementConfig.imageHeight?.toInt() ?: 0,
            imageRadius = cardElementConfig.imageCornerRadius?.toInt() ?: 0,
            imageShape = cardElementConfig
                .imageShape
                ?.let(CardElementShape::fromString)
                ?: CardElementShape.SQUARE,
            margins = cardElementConfig.readMargins(top = 8, right = 8, left = 8, bottom = 8)
        )}

        CardElementType.CAROUSEL -> {
            val cardElementConfig = cardElementConfig as CarouselElementConfig
            // Carousel margins default to 0. A missing cardWeight falls back to the carousel
            // presenter's default child weight and is widened to Double.
            CarouselElementProperties(
            margin = cardElementConfig.readMargins(top = 0, bottom = 0, left = 0, right = 0),
            cardWeight = (cardElementConfig.cardWeight ?: CarouselElementPresenterImpl.DEFAULT_CHILD_WEIGHT).toDouble()
        )}
        else -> EmptyElementProperties
    }

// A missing or zero margin in the config falls back to the given default.
private fun CardElementConfig.readMargins(top: Int, bottom: Int, left: Int, right: Int) = ElementMargins(
    top = cardElementMargin?.topMargin?.toInt().nullIf { it == 0 } ?: top,
    bottom = cardElementMargin?.bottomMargin?.toInt().nullIf { it == 0 } ?: bottom,
    start = cardElementMargin?.leftMargin?.toInt().nullIf { it == 0 } ?: left,
    end = cardElementMargin?.rightMargin?.toInt().nullIf { it == 0 } ?: right,
)
