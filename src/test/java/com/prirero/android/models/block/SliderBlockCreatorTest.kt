/*
 * Builds one slider block from a JSON block list on a freshly set-up activity's layout and checks
 * what its setup does with the pages in its source. A source that is not a list logs an error and
 * leaves the pager empty. Two pages fill the pager, show the indicator and turn at the configured
 * interval. One page hides the indicator. A manual stop holds through a later touch. Page loading
 * finishes asynchronously on the main thread, so each test waits before it reads the adapter.
 */
package com.prirero.android.models.block

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowLooper
import com.prirero.android.utils.ObjectMapperFactory
import server.TestDirectory

/**
 * The blocks screen's slider block (SliderBlockCreator), built as BlocksFragmentView.refreshBlocks builds a
 * block, up to its setup: its pages load from its `source` into the pager; a source that can't be read as
 * blocks is logged (handleSetupBlockViewError) and leaves the pager empty. (Its themeBlockView is an
 * integrity check and refreshBlocks reads the nav theme through EventTheme.getNav, and a data source made
 * with an event open renders through RenderValues: protection code, README. No event is open here.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SliderBlockCreatorTest {
    /**
     * The parent layout that each block's view is created in, rebuilt before every test from a new
     * activity.
     */
    private lateinit var container: RelativeLayout

    @Before
    fun start() {
        // startLocator leaves an empty database and no active event, so the enum source is read
        // with no event open.
        AppBehindProtection.startLocator()
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so views created with this activity's context can resolve
        // the app theme's attributes.
        controller.get().setTheme(R.style.Theme_PrireRo)
        container = RelativeLayout(controller.setup().get())
        // Clears earlier log entries, so the error checks see only what this test logs.
        ShadowLog.clear()
    }

    /**
     * config is raw JSON spliced in just before the source key, so a non-empty value must end with
     * a comma; the default empty string adds nothing.
     */
    private fun slider(source: String, config: String = ""): SliderBlockCreator {
        val json = """[{"id":"s1","type":"slider","data":{"content":{},$config"source":{"type":"enum","source":$source}}}]"""
        val info = runBlocking {
            TypedBlockFlow(flowOf(ObjectMapperFactory.getObjectMapper().readTree(json)), BlockInfoListTypeRef()).first()
        }.single()
        // Runs the same chain of steps a block goes through on the blocks screen, with a null node
        // as the nav theme directives; the cast fails for any block type other than the slider.
        val creator = info.newBlockCreator.createNewBlockView(container, 1)
            .withNavThemeDirectives(NullNode.getInstance()).registerReloadTriggers().adjustViewHeight() as SliderBlockCreator
        // Setup runs only once the block's lazy data has loaded, as the callback orders it.
        creator.loadLazyBlockData { creator.setupBlockView() }
        return creator
    }

    @Test
    fun aSourceThatIsNoBlocksIsLoggedAndLeavesThePagerEmpty() {
        val creator = slider(""""not blocks"""")
        // The error is logged asynchronously, so the test waits for it before it reads the
        // adapter's count.
        TestDirectory.awaitMain { ShadowLog.getLogsForTag("PrireRo").any { it.type == Log.ERROR } }
        assertEquals(0, creator.viewHolder!!.viewPager.adapter!!.count)
        val logged = ShadowLog.getLogsForTag("PrireRo").single { it.type == Log.ERROR }
        // The actual throwable is put in the failure message, so a different exception type shows
        // up in the report.
        assertTrue(logged.throwable.toString(), logged.throwable is IllegalArgumentException)
    }

    @Test
    fun pagesFillThePagerTheIndicatorShowsForMoreThanOneAndTheConfigScrolls() {
        val pages = """[{"id":"p1","type":"text","data":{"content":{"title":"One"}}},{"id":"p2","type":"text","data":{"content":{"title":"Two"}}}]"""
        val two = slider(pages, """"slider_config":{"auto_sliding_millis":3000},""").viewHolder!!
        TestDirectory.awaitMain { two.viewPager.adapter!!.count > 0 }
        assertEquals(2, two.viewPager.adapter!!.count)
        assertEquals(1, two.viewPager.offscreenPageLimit)
        assertEquals(View.VISIBLE, two.pageIndicator.visibility)
        // After 2900 ms of the 3000 ms interval the pager is still on page 0. Another 200 ms
        // brings the total to 3100 ms, which passes one interval, so the current item becomes 1.
        ShadowLooper.idleMainLooper(2900, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(0, two.viewPager.currentItem)
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("the config's interval turns the page", 1, two.viewPager.currentItem)

        val one = slider("""[{"id":"p1","type":"text","data":{"content":{"title":"One"}}}]""").viewHolder!!
        TestDirectory.awaitMain { one.viewPager.adapter!!.count > 0 }
        assertEquals(1, one.viewPager.adapter!!.count)
        assertEquals(View.GONE, one.pageIndicator.visibility)
        // Neither source produced an error log.
        assertTrue(ShadowLog.getLogsForTag("PrireRo").none { it.type == Log.ERROR })
    }

    @Test
    fun aPagerStoppedAfterATouchStaysStoppedAtTheNextTouch() {
        val pages = """[{"id":"p1","type":"text","data":{"content":{"title":"One"}}},{"id":"p2","type":"text","data":{"content":{"title":"Two"}}}]"""
        val pager = slider(pages, """"slider_config":{"auto_sliding_millis":3000},""").viewHolder!!.viewPager
        TestDirectory.awaitMain { pager.adapter!!.count > 0 }
        // Each touch sends a down event and then an up event at the origin; the second touch's up
        // comes after stopAutoScroll and must not restart scrolling.
        val touch = { for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) pager.onTouchEvent(MotionEvent.obtain(0, 0, action, 0f, 0f, 0)) }
        touch()
        pager.stopAutoScroll()
        touch()
        // 3100 ms passes one full 3000 ms interval, so a scroll that was still running would have
        // moved the pager to page 1.
        ShadowLooper.idleMainLooper(3100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals("a lift after the stop starts no scrolling", 0, pager.currentItem)
    }
}
