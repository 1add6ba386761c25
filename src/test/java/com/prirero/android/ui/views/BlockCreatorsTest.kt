/*
 * Robolectric tests that build text, toggle, select and card blocks from JSON and check what each
 * shows and what it does when used. Setup opens an event whose node URL is a local test server, so
 * a script a block runs shows up as a request that server received. It also builds a themed
 * activity with one container that every buildBlocks call except the card tap test fills. Each
 * test then drives the block views directly, and the server is stopped after every test.
 */
package com.prirero.android.ui.views

import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.Injection
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.honda.travelhq.R
import com.prirero.android.cardblock.CardBlockCreator
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.LocalServer
import server.TestDirectory

/**
 * The blocks screen's block creators, as BlocksFragmentView.refreshBlocks builds each block of a blocks
 * response: a new creator's view in the blocks container, the nav's theme, its reload triggers and
 * height, then its setup and theming once its data is there. Text blocks show their texts, toggle
 * blocks their switch or checkbox and run their toggle script on the event's node, select blocks
 * offer their items in a sheet and keep the picked one as the block's input; card blocks stack their
 * elements, and a card block's tap runs its action's script on the node, through the activity
 * (internal.ActionRunner hands function uris to the screen shown). (refreshBlocks reads the
 * nav's theme through EventTheme.getNav, protection code, README: the blocks are built here with no
 * nav theme, as from the first call behind it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlockCreatorsTest {
    /**
     * Gets the script requests the blocks send, because the event's node URL is set to it.
     */
    private lateinit var server: LocalServer
    private lateinit var container: RelativeLayout

    @Before
    fun start() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // With eid e1 in the event, the request paths the tests look for all contain e1, and the
        // node URL sends them to the local server.
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url }
        AppBehindProtection.openEvent(event)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The app theme is set before setup, so the views inflated in this activity resolve the
        // app's theme attributes.
        controller.get().setTheme(R.style.Theme_PrireRo)
        val activity = controller.setup().get()
        // Blocks are added to this one container, so their order and ids can be read back from its
        // children.
        container = RelativeLayout(activity)
        activity.setContentView(container)
    }

    @After
    fun stopServer() = server.stop()

    private fun build(json: String) = buildBlocks(container, json)

    /**
     * Searches only inside this one block's view, so blocks whose layouts use the same ids do not
     * find each other's views.
     */
    private fun BlockCreator<*, *, *>.text(id: Int) = viewHolder.blockView.findViewById<TextView>(id)

    @Test
    fun textToggleAndSelectBlocksShowTheirContentAndAct() {
        // Destructuring gives the creators in the order of the JSON array: text, toggle, select.
        val (text, toggle, select) = build(
            """[{"id":"welcome","type":"text","data":{"content":{"title":"Welcome","subtitle":"Day one"}}},
                {"id":"alerts","type":"toggle","data":{"content":{"type":"switch","title":"Alerts","selected":true},
                                                       "actions":{"toggle":{"path":"settings/alerts"}}}},
                {"id":"room","type":"select","data":{"content":{"placeholder":"Pick a room","list_title":"Rooms",
                   "items":[{"id":"r1","title":"Room 1"},{"id":"r2","title":"Room 2"}]}}}]"""
        )
        // The ids are the 1-based positions buildBlocks assigns, so three blocks read back as 1, 2
        // and 3 in container order.
        assertEquals(listOf(1, 2, 3), (0 until container.childCount).map { container.getChildAt(it).id })

        assertEquals("Welcome", text.text(R.id.block_title).text.toString())
        assertEquals("Day one", text.text(R.id.block_subtitle).text.toString())
        // The JSON gives no body and no left image, so both views are expected to be gone.
        assertEquals(View.GONE, text.text(R.id.block_body).visibility)
        assertEquals(View.GONE, text.viewHolder.blockView.findViewById<View>(R.id.block_left_image).visibility)

        // A toggle of type switch shows the switch and hides the checkbox, and selected true makes
        // it start checked.
        val switch = toggle.viewHolder.blockView.findViewById<CompoundButton>(R.id.toggleSwitch)
        assertEquals(View.VISIBLE, switch.visibility)
        assertEquals(View.GONE, toggle.viewHolder.blockView.findViewById<View>(R.id.toggleCheckbox).visibility)
        assertTrue(switch.isChecked)
        // Unchecking goes through the block's change handling, which sends the settings/alerts
        // script; the test waits on the main thread until the server has that request.
        switch.isChecked = false
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/settings/alerts") != null }

        assertEquals("Pick a room", select.text(R.id.selectBlockText).text.toString())
        // Before anything is picked, the select block's input is an empty string.
        assertEquals("", select.viewHolder.inputValue)
        // Taps are debounced by half a second: the tap comes well after start.
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1))
        // The click opens the items in a bottom sheet, so the latest dialog is expected to be that
        // sheet.
        select.viewHolder.blockView.performClick()
        TestDirectory.awaitMain { ShadowDialog.getLatestDialog() is BottomSheetDialog }
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        assertEquals("Rooms", sheet.findViewById<TextView>(R.id.selectableBlockListTitle)!!.text.toString())
        val items = sheet.findViewById<RecyclerView>(R.id.selectableBlockListRecyclerView)!!.adapter!!
        assertEquals(2, items.itemCount)
        // The second item's holder is created and bound by hand, giving a view whose click picks
        // Room 2 with id r2.
        val holder = items.createViewHolder(container, items.getItemViewType(1))
        // The adapter's holder type is not known here, so it is cast to bind a plain holder.
        @Suppress("UNCHECKED_CAST")
        (items as RecyclerView.Adapter<RecyclerView.ViewHolder>).onBindViewHolder(holder, 1)
        holder.itemView.performClick()
        // Picking shows the item's title, stores its id as the block's input and closes the sheet.
        assertEquals("Room 2", select.text(R.id.selectBlockText).text.toString())
        assertEquals("r2", select.viewHolder.inputValue)
        assertFalse(sheet.isShowing)
    }

    @Test
    fun aCardBlocksElementsShowOneUnderAnother() {
        val (card) = build(
            """[{"id":"c1","type":"card","data":{"elements":[{"type":"text","config":{"text":"One"}},{"type":"text","config":{"text":"Two"}}]}}]"""
        )
        // An exact width of 480 px and a height of at most 4000 px are measured and laid out, so
        // the card's elements get real positions to compare.
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        container.layout(0, 0, 480, container.measuredHeight)
        val elements = (card as CardBlockCreator).viewHolder.blockCardLayout
        assertEquals(2, elements.childCount)
        // A top at or below the first element's bottom means the two are stacked and do not
        // overlap.
        assertTrue("the second under the first", elements.getChildAt(1).top >= elements.getChildAt(0).bottom)
    }

    @Test
    fun aDisabledToggleShowsUncheckedAndRunsNoScript() {
        val (toggle) = build(
            """[{"id":"alerts","type":"toggle","data":{"content":{"type":"checkbox","title":"Alerts","selected":true,"enabled":false},
                                                       "actions":{"toggle":{"path":"settings/alerts"}}}}]"""
        )
        val checkbox = toggle.viewHolder.blockView.findViewById<CompoundButton>(R.id.toggleCheckbox)
        assertEquals(View.VISIBLE, checkbox.visibility)
        assertEquals(View.GONE, toggle.viewHolder.blockView.findViewById<View>(R.id.toggleSwitch).visibility)
        // selected is true, but enabled false makes the checkbox show unchecked and disabled.
        assertFalse(checkbox.isChecked)
        assertFalse(checkbox.isEnabled)
        // Setting isChecked still changes a disabled CompoundButton, so this checks that the block
        // itself holds back its script.
        checkbox.isChecked = true
        // There is no event to wait for in a negative check, so the test sleeps, calls awaitMain
        // with an always-true condition, and only then asserts that no request arrived.
        Thread.sleep(200)
        TestDirectory.awaitMain { true }
        assertNull(server.received("api/v1/eid/e1/appscript/settings/alerts"))
    }

    @Test
    fun aCheckboxTogglesInputIsTheCheckboxsState() {
        val (toggle) = build(
            """[{"id":"consent","type":"toggle","data":{"content":{"type":"checkbox","title":"Consent","selected":true},"actions":{}}}]"""
        )
        val checkbox = toggle.viewHolder.blockView.findViewById<CompoundButton>(R.id.toggleCheckbox)
        // With empty actions the toggle still tracks its state: the input is the checkbox's
        // boolean, true from selected and false after unchecking.
        assertEquals(true, toggle.viewHolder.inputValue)
        checkbox.isChecked = false
        assertEquals(false, toggle.viewHolder.inputValue)
    }

    @Test
    fun aCardsTapRunsItsActionScriptOnTheNode() {
        // The card's tap runs its script through the activity, so this test uses the launched app
        // activity and not the plain one from setup; finally destroys it even when an assertion
        // fails.
        val activity = AppBehindProtection.launch()
        try {
            // The card has no elements and only an action with path cards/open and params card c1.
            val (card) = buildBlocks(RelativeLayout(activity),
                """[{"id":"c1","type":"card","data":{"elements":[],"action":{"path":"cards/open","params":{"card":"c1"}}}}]""")
            card.viewHolder.blockView.performClick()
            TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/cards/open") != null }
            // The request body is JSON, and its params field must equal the action's params.
            assertEquals(mapOf("card" to "c1"), ObjectMapperFactory.getObjectMapper()
                .readValue(server.received("api/v1/eid/e1/appscript/cards/open"), Map::class.java)["params"])
        } finally {
            AppBehindProtection.destroyLaunched()
        }
    }
}
