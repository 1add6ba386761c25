/*
 * Drives AgendaDayRecyclerAdapter inside a launched activity with rows parsed from JSON, and
 * checks what each row type shows and what a tap does. Every test goes through show, which parses
 * the rows, attaches a fixed-size RecyclerView to the activity, submits one static page and waits
 * until each row has its own child view, so getChildAt(i) is the i-th row. Taps are observed
 * through a receiver that startApp registers for the app-function broadcast action and destroy
 * unregisters. The receiver appends each intent's target to functions, so startApp must run before
 * any tap.
 */
package com.prirero.android.adapters.recyclerviews

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.core.type.TypeReference
import com.honda.travelhq.R
import com.prirero.android.adapters.decoration.findCurrentOrNextSessionId
import com.prirero.android.PrireRoActivity
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * An agenda day's rows as AgendaDayFragment shows them online (AgendaDayRecyclerAdapter over the rows its
 * pager hands it; the pager itself is protection code with an event open, README): a regular row shows its
 * times, title, subtitle (hidden when empty) and tags, and a tap broadcasts each of its actions as an app
 * function; a master row's tap shows its sessions, one under another, and a second tap hides them, one without sessions shows
 * no expand icon; a banner shows its title and times, its info strip hidden when it has neither; the day
 * scrolls to the session going on now (findCurrentOrNextSessionId), its times read in 12-hour form too.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AgendaDayRowsTest {
    /**
     * Set by startApp; show attaches its list to this activity and the receiver is registered on
     * its application.
     */
    private lateinit var activity: PrireRoActivity
    /**
     * The target extras of the broadcasts, in arrival order; the tap test compares the whole list
     * against the expected function strings.
     */
    private val functions = mutableListOf<String>()
    private val receiver = object : BroadcastReceiver() {
        // The !! makes a broadcast that lacks a target extra throw inside onReceive instead of
        // adding a null.
        override fun onReceive(context: Context, intent: Intent) { functions += intent.getStringExtra("target")!! }
    }

    @Before
    fun startApp() {
        // The locator is started before the activity is launched, and destroy tears the launched
        // activity down again after each test.
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
        // Registered on the application's LocalBroadcastManager, so the broadcasts a row tap sends
        // reach this receiver without a real Intent dispatch.
        LocalBroadcastManager.getInstance(activity.application).registerReceiver(receiver, IntentFilter("com.prirero.android.EXECUTE_PRIRERO_FUNCTION"))
    }

    @After
    fun destroy() {
        // Unregistered before the activity is destroyed, while activity.application can still be
        // reached.
        LocalBroadcastManager.getInstance(activity.application).unregisterReceiver(receiver)
        AppBehindProtection.destroyLaunched()
    }

    private fun show(rows: String): RecyclerView {
        // The anonymous TypeReference keeps the List<BaseAgendaRowInfo> element type for Jackson,
        // so each object's row_type decides which kind of row it becomes.
        val infos = ObjectMapperFactory.getObjectMapper().readValue(rows, object : TypeReference<List<BaseAgendaRowInfo>>() {})
        val adapter = AgendaDayRecyclerAdapter(false, "Mon 1")
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // A 480x2000 px size gives every test's rows room, so none is left off screen and
        // childCount can reach the row count.
        activity.addContentView(list, ViewGroup.LayoutParams(480, 2000))
        // PagingData.from wraps the parsed rows as a single, already loaded page, collected on the
        // activity's lifecycle.
        adapter.submitData(activity.lifecycle, PagingData.from(infos))
        // Measure and layout run on each poll because the adapter's diff lands asynchronously. The
        // loop ends only when there is one child per row. measure(0, 0) passes UNSPECIFIED specs
        // in both directions.
        TestDirectory.awaitMain { list.measure(0, 0); list.layout(0, 0, 480, 2000); list.childCount == infos.size }
        return list
    }

    /**
     * Gives null for a view that is not VISIBLE, so a hidden subtitle compares equal to null
     * rather than to whatever text it still holds.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    @Test
    fun aRegularRowShowsItsSessionAndATapRunsItsActions() {
        // The first row has both times, a subtitle, one tag and two actions; the second has only a
        // title and start, so it has no subtitle and nothing to run.
        val list = show("""[{"row_type":"regular","title":"Keynote","start":"09:00","end":"10:00","subtitle":"Hall A",
            "tags":[{"label":"AI","font_color":"#ffffff","background_color":"#000000"}],
            "actions":[{"method":"postnotification","params":{"name":"seen"}},{"method":"postnotification","params":{"name":"rated"}}]},
          {"row_type":"regular","title":"Lunch","start":"12:00"}]""")
        val row = list.getChildAt(0)
        // Both times, the title and the subtitle are checked in one list; any of them hidden would
        // show up as null.
        assertEquals(listOf("09:00", "10:00", "Keynote", "Hall A"), listOf(R.id.startTime, R.id.endTime, R.id.title, R.id.subtitle).map { row.text(it) })
        val tags = row.findViewById<ViewGroup>(R.id.tagsLayout)
        assertEquals(listOf("AI"), (0 until tags.childCount).map { (tags.getChildAt(it) as TextView).text.toString() })
        assertEquals(null, list.getChildAt(1).text(R.id.subtitle))

        row.performClick()
        TestDirectory.awaitMain { functions.size == 2 }
        assertEquals(listOf("prirero://postnotification?{\"name\":\"seen\"}", "prirero://postnotification?{\"name\":\"rated\"}"), functions)
        // Tapping the row with no actions and draining the looper must leave the count at two, so
        // no broadcast is sent.
        list.getChildAt(1).performClick()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, functions.size)
    }

    @Test
    fun aTagWithoutColoursShowsInTheDefaultColours() {
        // The tag gives only a label, with neither font_color nor background_color.
        val list = show("""[{"row_type":"regular","title":"Keynote","start":"09:00","tags":[{"label":"AI"}]}]""")
        val tag = list.getChildAt(0).findViewById<ViewGroup>(R.id.tagsLayout).getChildAt(0) as TextView
        assertEquals("AI", tag.text.toString())
        // With no font_color the tag's text falls back to white.
        assertEquals(android.graphics.Color.WHITE, tag.currentTextColor)
    }

    @Test
    fun aMasterRowShowsItsSessionsOnTapAndABannerItsTitleAndTimes() {
        // There are four rows: a master with two sessions, a master with neither sessions nor
        // times, a banner with a title and start, and a banner with nothing at all.
        val list = show("""[{"row_type":"master","title":"Tracks","start":"13:00","children":[
            {"row_type":"regular","title":"Data","start":"13:00"},{"row_type":"regular","title":"Design","start":"13:30"}]},
          {"row_type":"master","title":"Empty"},{"row_type":"banner","title":"Break","start":"15:00"},{"row_type":"banner"}]""")
        val master = list.getChildAt(0)
        val sessions = master.findViewById<LinearLayout>(R.id.list)
        // A master row's session list starts out GONE until it is tapped.
        assertEquals(View.GONE, sessions.visibility)
        master.performClick()
        // After the tap the list holds one view per child, in the children's order.
        assertEquals(listOf("Data", "Design"), (0 until sessions.childCount).map { sessions.getChildAt(it).text(R.id.title) })
        master.performClick()
        assertEquals(View.GONE, sessions.visibility)
        // INVISIBLE rather than GONE, so the empty master row keeps the icon's space and lines up
        // with the others.
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById<View>(R.id.expandCollapse).visibility)

        // The banner with a title and start shows both.
        assertEquals(listOf("Break", "15:00"), listOf(R.id.title, R.id.startTime).map { list.getChildAt(2).text(it) })
        // The last banner has neither a title nor times, so its whole info strip is GONE.
        assertEquals(View.GONE, list.getChildAt(3).findViewById<View>(R.id.bannerInfoLayout).visibility)
    }

    @Test
    fun aMasterRowsSessionsShowOneUnderAnother() {
        val list = show("""[{"row_type":"master","title":"Tracks","start":"13:00","children":[
            {"row_type":"regular","title":"Data","start":"13:00"},{"row_type":"regular","title":"Design","start":"13:30"}]}]""")
        // The list is measured again with EXACTLY specs after the tap, so the expanded sessions
        // get real sizes before their bounds are read.
        list.getChildAt(0).performClick()
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 2000)
        val sessions = list.getChildAt(0).findViewById<LinearLayout>(R.id.list)
        val (data, design) = (0 until 2).map { sessions.getChildAt(it) }
        assertTrue("the second session has room", design.width > 0)
        // The second session starts exactly where the first ends, so the two stack vertically with
        // no gap and no overlap.
        assertEquals(data.bottom, design.top)
    }

    @Test
    fun theSessionGoingOnNowIsFoundWithTwelveHourTimes() {
        // "12:59 PM" has no end, so it is never going on; the all-day session always is (read as 24-hour times,
        // "12:00 AM" was noon and "11:59 PM" 11:59, an empty span)
        val list = show("""[{"id":"later","row_type":"regular","title":"Later","start":"12:59 PM"},
          {"id":"allday","row_type":"regular","title":"All day","start":"12:00 AM","end":"11:59 PM"}]""")
        // findCurrentOrNextSessionId is read off the adapter's current rows and returns the chosen
        // row's id.
        assertEquals("allday", (list.adapter as AgendaDayRecyclerAdapter).findCurrentOrNextSessionId())
    }
}
