/*
 * Each test seeds events, and where needed an account, through the DAO. It then builds
 * EventListViewModel on a fresh SavedStateHandle and observes its LiveData forever, recording
 * every value so TestDirectory.awaitMain can poll the main thread until the expected rows or
 * messages appear. A directory server is started only where invitations must succeed; in the other
 * tests no server runs, which is how the directory is made to be down. The last test leaves out
 * the view model and drives the adapter's row listeners with synthetic touch events.
 */
package com.prirero.android.eventlist

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import app.Injection
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import common.ErrorMessage
import common.EventRowList
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.EventListAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import java.time.Duration

/**
 * The event list's rows: the installed events but the active one (which EventListFragment shows on
 * its card), then the invitations the directory holds for the stored account, less those already
 * installed; with the directory down, the installed events stay listed and a message tells that the
 * invitations failed. (The list's adapter, o.EventListAdapter, reads a hidden preference key when it
 * is made: EventListFragment.onViewCreated ends there, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventListTest {
    /**
     * Nullable because only one test starts a server; stopServer skips the stop while it is still
     * null.
     */
    private var server: LocalServer? = null

    @After
    fun stopServer() {
        server?.stop()
    }

    /**
     * Builds an installed event whose title sits under title in its eventDescription map, the
     * value the row titles are compared against.
     */
    private fun event(eid: String, title: String, active: Boolean) = PrireRoEvent().apply {
        this.eid = eid
        pid = "p1"
        appEIDPID = "$eid-p1"
        // actCode is CODE followed by the eid, the same form as the invitations' actcode; for e2
        // that is CODEE2.
        actCode = "CODE$eid"
        eventDescription = mutableMapOf<String, Any>("title" to title)
        setActiveEvent(active)
    }

    @Test
    fun listsTheOtherInstalledEventsAndTheAccountsNewInvitations() {
        AppBehindProtection.startLocator()
        // Also kept in the field, so stopServer stops it after the test.
        val server = TestDirectory.start().also { server = it }
        // Two invitations. e2 is already installed, so of these two only e4 (Autumn Expo) should
        // add a row.
        server.addAccount(
            "me@example.org", "secret",
            """[{"eid":"e2","pid":"p1","actcode":"CODEE2","title":"Harbour Forum","start_date":1780000000,"end_date":1780090000},
                {"eid":"e4","pid":"p1","actcode":"CODEE4","title":"Autumn Expo","start_date":1790000000,"end_date":1790090000}]"""
        )
        val token = server.signIn("me@example.org", "secret")!!
        val dao = Injection.getEventApiClient().database().appDao()
        runBlocking {
            // e1 is the active event, so the list leaves it out; e2 and e3 stay as installed rows.
            dao.insertEvent(event("e1", "Spring Summit", active = true))
            dao.insertEvent(event("e2", "Harbour Forum", active = false))
            dao.insertEvent(event("e3", "Winter Gala", active = false))
            dao.insertAccount(DBAccount("me@example.org", DBAccount.Type.Email, "a1", null, emptyMap(), token = token))
        }

        val model = EventListViewModel(SavedStateHandle())
        val shown = mutableListOf<EventRowList?>()
        model.eventsRowList.observeForever { shown.add(it) }

        // Harbour Forum is both installed and invited yet appears once, and Spring Summit does not
        // appear at all.
        val expected = listOf("Harbour Forum", "Winter Gala", "Autumn Expo")
        // Both sides are sorted before comparing, so the order in which rows are produced does not
        // matter; a null title counts as an empty string.
        TestDirectory.awaitMain { shown.lastOrNull()?.rows?.map { it.title ?: "" }?.sorted() == expected.sorted() }
        // server.received gives what the server got on that path, and the account's token must be
        // in it.
        assertTrue("asked with the account's token", server.received("tokens/invitations/validate")!!.contains(token))
    }

    @Test
    fun directoryDownKeepsTheInstalledEventsAndTellsTheInvitationsFailed() {
        AppBehindProtection.startLocator()
        val dao = Injection.getEventApiClient().database().appDao()
        runBlocking {
            dao.insertEvent(event("e2", "Harbour Forum", active = false))
            // No server was started in this test, so the invitations request made with token t1
            // has no directory to reach.
            dao.insertAccount(DBAccount("me@example.org", DBAccount.Type.Email, "a1", null, emptyMap(), token = "t1"))
        }

        val model = EventListViewModel(SavedStateHandle())
        val shown = mutableListOf<EventRowList?>()
        model.eventsRowList.observeForever { shown.add(it) }
        val messages = mutableListOf<ErrorMessage?>()
        model.snackbarMessages.observeForever { messages.add(it) }

        // Waits for both a row list and a message, since either may arrive first.
        TestDirectory.awaitMain { shown.lastOrNull() != null && messages.isNotEmpty() }
        assertEquals(listOf("Harbour Forum"), shown.last()!!.rows.map { it.title })
        assertEquals(ErrorMessage(1703, "account.tpl.invitations_failed"), messages.single())
    }

    /** The current event's card hands switchEvent the selected event read anew from the database: it goes back to the event, no new sync. */
    @Test
    fun theCurrentEventsCardGoesBackToIt() {
        AppBehindProtection.startLocator()
        // openEvent makes e1 the open event, which the model then exposes through selectedEvent.
        AppBehindProtection.openEvent(event("e1", "Spring Summit", active = true))
        val model = EventListViewModel(SavedStateHandle())
        val selected = mutableListOf<PrireRoEvent?>()
        model.selectedEvent.observeForever { selected.add(it) }
        TestDirectory.awaitMain { selected.lastOrNull() != null }
        model.switchEvent(selected.last()!!)
        // eventActions is read right away, with no wait, because switchEvent has already set it by
        // the time it returns.
        assertEquals(EventListActionType.POP_FRAGMENT, model.eventActions.value!!.type)
    }

    /**
     * A long press on a row goes to onRowLongClick alone (the remove dialog): the row fires no tap after
     * it, which would open the event. (The adapter is allocated without its constructor, README.)
     */
    @Test
    fun aLongPressOnARowIsNotAlsoATap() {
        AppBehindProtection.start()
        // theUnsafe is a private static field, so it is read by reflection with access turned on.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        // allocateInstance returns an EventListAdapter whose fields all hold their default values,
        // because no constructor ran.
        val adapter = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, EventListAdapter::class.java) as EventListAdapter
        val heard = mutableListOf<String>()
        // Because no constructor set it, the private listener field is set directly. The listener
        // appends long or tap in the order it is called, so the final list also shows sequence and
        // any repeats.
        EventListAdapter::class.java.getDeclaredField("listener").apply { isAccessible = true }.set(adapter, object : EventListAdapter.RowListener {
            override fun onRowLongClick(view: View?, model: EventRowInfo?) { heard += "long" }
            override fun onRowClick(view: View?, model: EventRowInfo?) { heard += "tap" }
            override fun onChanged() {}
        })
        val row = EventRowInfo(EventRowInfo.Type.EVENT, "e1", "p1")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val view = View(activity)
        activity.setContentView(view)
        // Both listeners are tied to the same row at position 0, as a bound row would have them.
        view.setOnClickListener(EventListAdapter.RowClickListener(adapter, 0, row))
        view.setOnLongClickListener(EventListAdapter.RowLongClickListener(adapter, 0, row))

        // The down comes at time 0. The looper is then advanced past the long-press timeout plus
        // 500 ms, so the view's pending long-press check fires before the up arrives at time 1000.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 500L))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Exactly one entry is expected; a trailing tap would mean the up was also taken as a
        // click.
        assertEquals(listOf("long"), heard)
    }
}
