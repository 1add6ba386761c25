/*
 * Robolectric tests of the feed post block, run with an event open against a local test server.
 * Setup opens an event whose nodeUrl is that server, so a right action's script call reaches it
 * and can be answered and inspected. post() builds the block JSON, splices in an optional
 * "actions" field after the content, and runs the same creator chain as the slider test. Its
 * callback also calls themeBlockView, and it adds the block's view to a container that is the
 * activity's content. The tests then read the view holder's fields, and one measures and lays out
 * the container to compare row positions.
 */
package com.prirero.android.modules.feed

import android.util.TypedValue
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.Injection
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.block.BlockInfoListTypeRef
import com.prirero.android.models.block.TypedBlockFlow
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * The old view-based feed's post block (BlockType.FEED_TOPIC: TopicBlockCreator with
 * TopLevelFeedBlockCreator), built as BlocksFragmentView.refreshBlocks builds a block (from the first
 * call behind its nav theme, README): the author with the feed, time, text behind "expand", the
 * attachments, left and right actions (a post without "actions" shows with none), the contextual menu
 * and the comments (attachments and comments each one under another); a right action's script
 * answer changes that action (RightActionListener).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FeedTopicBlockTest {
    private lateinit var server: LocalServer
    private lateinit var container: RelativeLayout

    @Before
    fun start() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url }
        AppBehindProtection.openEvent(event)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(R.style.Theme_PrireRo)
        val activity = controller.setup().get()
        container = RelativeLayout(activity)
        // The container becomes the activity's content so the block's view is attached to a
        // window.
        activity.setContentView(container)
    }

    @After
    fun stopServer() = server.stop()

    private fun post(content: String, actions: String? = null): TopicBlockCreator {
        // With actions null the data is {"content":...}; otherwise ,"actions":... follows the
        // content inside the same data object.
        val json = """[{"id":"post1","type":"feed_topic","data":{"content":$content${actions?.let { ""","actions":$it""" } ?: ""}}}]"""
        val info = runBlocking {
            TypedBlockFlow(flowOf(ObjectMapperFactory.getObjectMapper().readTree(json)), BlockInfoListTypeRef()).first()
        }.single()
        val creator = info.newBlockCreator.createNewBlockView(container, 1)
            .withNavThemeDirectives(NullNode.getInstance()).registerReloadTriggers().adjustViewHeight()
        // Unlike the slider test, the callback also themes the block after setting it up.
        creator.loadLazyBlockData { creator.setupBlockView().themeBlockView() }
        container.addView(creator.viewHolder.blockView)
        return creator as TopicBlockCreator
    }

    /**
     * Reads the comment text of each child row in the inner blocks, in order.
     */
    private fun comments(creator: TopicBlockCreator) = (0 until creator.viewHolder.llInnerBlocks.childCount).map {
        creator.viewHolder.llInnerBlocks.getChildAt(it).findViewById<TextView>(R.id.tvComment).text.toString()
    }

    private fun label(row: View) = row.findViewById<TextView>(R.id.tvActionLabel)

    @Test
    fun aPostShowsItsPartsAndARightActionTakesItsScriptsAnswer() {
        // Stores the answer under "api/v1/eid/e1/appscript/" plus the action's path "feed/like",
        // e1 being the open event's eid.
        server.store("api/v1/eid/e1/appscript/feed/like", """{"label":"Liked","icon_url":""}""")
        val creator = post(
            """{"title":"Ana","feed_preposition":"in","feed_name":"General","time":"2 min","description":"Hello all",
                "attachments":[{"title":"Agenda.pdf","subtitle":"2 pages"}],
                "inline_blocks":[{"id":"c1","type":"feed_inline","data":{"content":{"title":"Ben","description":"Nice"}}}]}""",
            """{"left":[{"label":"Comment","order":1,"action":{"path":"feed/comment","params":{}}}],
                "right":[{"label":"Like","order":2,"action":{"path":"feed/like","params":{"post":"post1"}}}],
                "contextual_menu":[{"label":"Report","action":{"path":"feed/report"}}]}"""
        )
        val holder = creator.viewHolder
        // The title joins "title", "feed_preposition" and "feed_name" with spaces: "Ana" "in"
        // "General".
        assertEquals("Ana in General", holder.titleView.text.toString())
        assertEquals("2 min", holder.tvTime.text.toString())
        assertEquals("Hello all", holder.tvDescription.text.toString())
        assertEquals(TopLevelFeedBlockCreator.COLLAPSED_LINES, holder.tvDescription.maxLines)
        assertEquals(View.VISIBLE, holder.contextualMenuIcon.visibility)
        assertEquals(1, holder.llAttachments.childCount)
        assertEquals("Agenda.pdf", holder.llAttachments.getChildAt(0).findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals("Comment", label(holder.mLeftActions.getChildAt(0)).text.toString())
        assertEquals("the left actions make the footer", View.VISIBLE, holder.llFooterBlock.visibility)
        // With the footer showing, the main layout has no bottom padding.
        assertEquals(0, holder.mainLayout.paddingBottom)
        assertEquals(listOf("Nice"), comments(creator))
        assertEquals("Ben", holder.llInnerBlocks.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())

        holder.btnExpand.performClick()
        // Expanding lifts the line limit to Int.MAX_VALUE and hides the expand button.
        assertEquals(Int.MAX_VALUE, holder.tvDescription.maxLines)
        assertEquals(View.GONE, holder.btnExpand.visibility)

        val like = holder.mRightActions.getChildAt(0)
        assertEquals("Like", label(like).text.toString())
        like.performClick()
        // The script answer arrives asynchronously, so the test waits until the first right action
        // shows the answer's label.
        TestDirectory.awaitMain { label(holder.mRightActions.getChildAt(0)).text.toString() == "Liked" }
        val sent = ObjectMapperFactory.getObjectMapper().readTree(server.received("api/v1/eid/e1/appscript/feed/like"))
        // The request body carries the action's params, so "post1" comes from the action JSON.
        assertEquals("post1", sent.path("params").path("post").asText())
        // The answer's empty icon_url hides the action's icon.
        assertEquals(View.GONE, holder.mRightActions.getChildAt(0).findViewById<View>(R.id.ivActionIcon).visibility)
    }

    @Test
    fun aPostsAttachmentsAndCommentsShowOneUnderAnother() {
        val holder = post(
            """{"title":"Ana","description":"Hello all","attachments":[{"title":"Agenda.pdf"},{"title":"Map.pdf"}],
                "inline_blocks":[{"id":"c1","type":"feed_inline","data":{"content":{"title":"Ben","description":"Nice"}}},
                                 {"id":"c2","type":"feed_inline","data":{"content":{"title":"Cy","description":"Agreed"}}}]}"""
        ).viewHolder
        // A width of exactly 480 and a height of at most 4000, then a layout at the measured
        // height, so every row gets real bounds.
        container.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        container.layout(0, 0, 480, container.measuredHeight)
        for (rows in listOf(holder.llAttachments, holder.llInnerBlocks)) {
            val (first, second) = (0 until 2).map { rows.getChildAt(it) }
            assertTrue("the second row has room", second.width > 0)
            // Each second row starts where the first ends, so the rows stack vertically with no
            // gap.
            assertEquals(first.bottom, second.top)
        }
    }

    @Test
    fun aPostWithoutActionsShowsWithoutButtons() {
        val holder = post("""{"title":"Ana","description":"Hello all"}""").viewHolder
        assertEquals("Hello all", holder.tvDescription.text.toString())
        // With no contextual_menu the menu icon is hidden, and with no left actions the footer is
        // hidden as well.
        assertEquals(View.GONE, holder.contextualMenuIcon.visibility)
        assertEquals(View.GONE, holder.llFooterBlock.visibility)
    }

}
