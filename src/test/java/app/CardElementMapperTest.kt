/*
 * Parses card-block JSON with the app's shared object mapper and wraps the given elements in one
 * card. It calls createReaders(false) on each parsed element to get the item the feed would
 * display. The first test walks every element kind in one list, so the indexes in its assertions
 * follow the order of the JSON array. The second checks how config values meet defaults: set
 * values are kept, while an empty colour and a zero size fall back and an empty title becomes
 * null.
 */
package app

import cardblock.MediaTextConfig
import com.prirero.android.cardblock.data.CardBlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import o.CarouselElement
import o.AppBehindProtection
import o.ImageElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * CardElementMapper.createReaders over a card block's JSON, as the feed maps a card's elements: each
 * kind gets its item and its display properties, with the defaults where the config says nothing; a
 * carousel maps its cards (CarouselCardMapper) with their own elements and tap action; an actions element
 * is its buttons' item; video and unknown kinds are unsupported.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardElementMapperTest {
    @Before
    fun startApp() {
        AppBehindProtection.start()
    }

    /**
     * The elements are spliced into a fixed card with id b1, so the string must be JSON array
     * members separated by commas.
     */
    private fun card(elements: String): CardBlockInfo = ObjectMapperFactory.getObjectMapper()
        .readValue("""{"id":"b1","type":"card","data":{"elements":[$elements]}}""", CardBlockInfo::class.java)

    /**
     * createReaders is always called with false here; the other value is never exercised.
     */
    private fun items(elements: String) = card(elements).embeddedBlockData.elements.map { it.createReaders(false) }

    @Test
    fun eachElementKindIsMappedToItsItem() {
        val items = items(
            """{"type":"text","config":{"text":"Hello"}},
               {"type":"image","config":{"url":"https://img.example/a.png","width":120}},
               {"type":"mediatext","config":{"title":"Talk","side_title":"More","side_title_action":{"path":"open_more","params":{"a":1}}}},
               {"type":"divider"},
               {"type":"carousel","config":{"cards":[{"id":"c1","type":"card","data":{"elements":[{"type":"text","config":{"text":"Inner"}}],"action":{"path":"open_card"}}}]}},
               {"type":"video","config":{}},
               {"type":"sparkles"},
               {"type":"actions","config":{"left":[]}}"""
        )
        val text = items[0] as TextElementItem
        assertEquals("Hello", text.text)
        // A text element with only "text" gets font 14, at most 30 lines and colour #808080.
        assertEquals(listOf(14, 30, "#808080"), listOf(text.properties.font, text.properties.maxLines, text.properties.color))
        val image = items[1] as ImageElement
        assertEquals("https://img.example/a.png", image.url)
        // The image keeps its configured width of 120.
        assertEquals(120, image.config.width)
        val media = (items[2] as common.MediaTextElement).config
        // Title and side title get the default sizes 18 and 14 when the config gives none.
        assertEquals(listOf<Any?>("Talk", 18, "More", 14), listOf(media.title, media.titleFontSize, media.sideTitle, media.sideTitleFontSize))
        // The side title's action keeps its path; its params are not asserted.
        assertEquals("open_more", media.sideTitleAction!!.path)
        assertTrue(items[3] is DividerElementItem)
        val carousel = (items[4] as CarouselElement).data().toList()
        assertEquals("c1", carousel.single().id)
        // A carousel's card maps its own elements too, so the inner text element becomes a
        // TextElementItem.
        assertEquals("Inner", (carousel.single().elements.single() as TextElementItem).text)
        // The card's "action" becomes the card's tap action.
        assertEquals("open_card", carousel.single().action!!.path)
        // "video" maps to the unsupported item, the same as an unrecognised type such as
        // "sparkles" below.
        assertTrue(items[5] is UnsupportedElementItem)
        assertTrue(items[6] is UnsupportedElementItem)
        // An actions element with an empty "left" list still becomes an ActionsElement.
        assertTrue(items[7] is common.ActionsElement)
    }

    @Test
    fun setValuesWinOverDefaultsAndEmptyOnesFallBack() {
        val items = items(
            """{"type":"text","config":{"text":"Hi","size":20,"color":"#112233","max_lines":2}},
               {"type":"mediatext","config":{"title":"","title_color":"","title_size":0,"subtitle":"Sub","subtitle_size":12}},
               {"type":"carousel","config":{"card_weight":0.8}}"""
        )
        val text = (items[0] as TextElementItem).properties
        // Every set text value wins: size 20 becomes the font, with colour #112233 and at most 2
        // lines.
        assertEquals(listOf<Any>(20, "#112233", 2), listOf(text.font, text.color, text.maxLines))
        val media = (items[1] as common.MediaTextElement).config
        // The empty title becomes null, while the empty title_color and the zero title_size fall
        // back to #808080 and 18; the set subtitle and its size 12 are kept.
        assertEquals(listOf<Any?>(null, "#808080", 18, "Sub", 12), listOf(media.title, media.titleColor, media.titleFontSize, media.subtitle, media.subtitleFontSize))
        val carousel = items[2] as CarouselElement
        // card_weight is kept as given; a carousel without "cards" yields no items.
        assertEquals(0.8, carousel.config().cardWeight, 0.0)
        assertTrue("no cards, no items", carousel.data().none())
    }
}
