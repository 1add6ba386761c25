/*
 * Builds a card block holding one carousel element from JSON, the same way blocks are built for
 * the screen, inside a themed AppCompatActivity, and inspects the carousel view. The helper
 * carousel splices a config into a card block and reads it through TypedBlockFlow. It creates the
 * view, themes it after its lazy data has loaded, attaches it, and drains the looper before
 * returning the carousel, the card layout's first child. texts flattens every TextView beneath a
 * view, depth first, so whole pages can be compared as lists of strings.
 */
package com.prirero.android.cardblock.elements.carousel

import android.graphics.Color
import android.graphics.Typeface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import com.prirero.android.cardblock.CardBlockCreator
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.block.BlockInfoListTypeRef
import com.prirero.android.models.block.TypedBlockFlow
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * A card block's carousel element (CardElementType.CAROUSEL -> CarouselElementViewImpl over the first
 * commit's CarouselElementPresenterImpl and CarouselElementPagerAdapter), built as the blocks screen builds
 * a card block (BlockCreatorsTest): its title and one page per card, each card with its own elements.
 * (A carousel `detail` reads its action through an integrity check, CarouselElementDetailImpl.getDetailAction,
 * even with no action: protection code, README; no detail here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CarouselElementViewTest {
    /**
     * Started per test; the opened event's nodeUrl points at it.
     */
    private lateinit var server: LocalServer
    private lateinit var container: RelativeLayout

    @Before
    fun start() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so views inflated in this activity use the app theme.
        controller.get().setTheme(R.style.Theme_PrireRo)
        // setup takes the activity through its lifecycle before the container is made on it.
        container = RelativeLayout(controller.setup().get())
        controller.get().setContentView(container)
    }

    @After
    fun stopServer() = server.stop()

    /** The carousel's view in a card block built from [config], laid out. */
    private fun carousel(config: String): ViewGroup {
        // config is raw JSON spliced into the element, so the helper's callers must pass a valid
        // JSON object.
        val json = """[{"id":"b1","type":"card","data":{"elements":[{"type":"carousel","config":$config}]}}]"""
        // The one-value flow yields a list of blocks; first takes that list and single requires it
        // to hold exactly one block.
        val info = runBlocking { TypedBlockFlow(flowOf(ObjectMapperFactory.getObjectMapper().readTree(json)), BlockInfoListTypeRef()).first() }.single()
        // NullNode stands for no nav theme directives, so the element's own values and defaults
        // apply.
        val creator = info.newBlockCreator.createNewBlockView(container, 1).withNavThemeDirectives(NullNode.getInstance())
        // Setup and theming run inside the lazy-load callback, so they only happen once the
        // block's data has loaded.
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
        container.addView(creator.viewHolder.blockView)
        // Draining the looper runs posted work, such as the pager creating its pages, before the
        // view is inspected.
        shadowOf(Looper.getMainLooper()).idle()
        return (creator as CardBlockCreator).viewHolder.blockCardLayout.getChildAt(0) as ViewGroup
    }

    /**
     * Children are walked in order, so a card's texts come out in the order they appear.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A card with one text element; its id and text are the same string.
     */
    private fun card(text: String) = """{"id":"$text","type":"card","data":{"elements":[{"type":"text","config":{"text":"$text"}}]}}"""

    @Test
    fun aCarouselShowsItsTitleAndOnePagePerCard() {
        val view = carousel("""{"title":"Picks","cards":[${card("Card A")},${card("Card B")}]}""")
        assertEquals("Picks", (view.getChildAt(0) as TextView).text.toString())
        // The title is child 0, and the pager sits inside child 1.
        val pager = (view.getChildAt(1) as ViewGroup).getChildAt(0) as ViewPager
        assertEquals(2, pager.adapter!!.count)
        // Both cards' texts are found in the pager, so both pages were created at once.
        assertEquals(listOf("Card A", "Card B"), texts(pager))
    }

    @Test
    fun unsetValuesTakeTheDefaultsAndNoTitleOrCardsShowNothing() {
        // Every value is unset or out of range: an empty colour, size 0, weight -1; only
        // card_height is given.
        val view = carousel("""{"title":"Picks","title_color":"","title_size":0,"card_height":120,"card_weight":-1,"cards":[${card("Card A")}]}""")
        val title = view.getChildAt(0) as TextView
        // Size 0 falls back to 18 sp, i.e. 18 times scaledDensity in pixels.
        assertEquals(18f * title.resources.displayMetrics.scaledDensity, title.textSize, 0.01f)
        assertEquals(Color.parseColor("#808080"), title.currentTextColor)
        assertEquals(Typeface.BOLD, title.typeface.style)
        val pager = (view.getChildAt(1) as ViewGroup).getChildAt(0) as ViewPager
        // Weight -1 falls back to a page width of 0.5, half the pager's width per card.
        assertEquals(0.5f, pager.adapter!!.getPageWidth(0))
        // The given card_height of 120 is read as dp.
        assertEquals(util.ViewUtils.dpToPx(120), pager.layoutParams.height)
        assertEquals(util.ViewUtils.dpToPx(8), (view.layoutParams as ViewGroup.MarginLayoutParams).topMargin)

        // With neither a title nor cards, the carousel has no children at all.
        assertEquals(0, carousel("""{"cards":[]}""").childCount)
        // A title with no cards shows just the title.
        assertTrue(texts(carousel("""{"title":"Only a title"}""")) == listOf("Only a title"))
    }
}
