/*
 * Robolectric tests of PrireRoActivity with an event opened through AppBehindProtection.openEvent
 * against a LocalServer started by TestDirectory. Each test first calls open, whose flags add a
 * PIN event-lock setting, mark the event as a test event or change the user's e-mail. It then
 * launches the activity and inspects what it shows: the lock fragment found by tag, the
 * watermark's visibility, or the requests the server received after a notification intent.
 * startApp must run first so the locator, the server and the session state exist. stopServer stops
 * the server and clears the lock manager's properties, because that instance outlives a single
 * test.
 */
package com.prirero.android

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import com.prirero.android.lock.event.set.SetLockFragment
import com.prirero.android.lock.event.show.ShowLockFragment
import com.prirero.android.models.AppScriptInfo
import common.EventLockStore
import common.LockPassword
import common.savePassword
import core.AppSessionState
import o.AppBehindProtection
import o.AppLockManager
import o.EventLockUserData
import o.EventPinLock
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory

/**
 * PrireRoActivity with an event open: its lock is shown on start (AppLockManager's command handler ->
 * EventPinLock.showLockIfNeeded, through LockPropertiesListener): the PIN screen, or the screen
 * that sets the PIN while none is stored; a test event shows the watermark (WatermarkViewModel); a
 * tapped notification of the open event runs its urls on the screen shown and its app script on the node.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PrireRoActivityEventTest {
    /**
     * Started anew in startApp for each test. Its url becomes the event's nodeUrl, so the
     * activity's requests reach it.
     */
    private lateinit var server: LocalServer

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        AppSessionState.getInstance().start()
    }

    @After
    fun stopServer() {
        server.stop()
        AppLockManager.getInstance().setProperties(null)
    }

    /**
     * Opens event e1 for person p1 with the server as its node. Only lock = true adds an
     * event-lock setting: PIN, minimum length 4, 3 failed attempts, expiration 0 and no
     * fingerprint. Tests call it again within one test to launch with other settings.
     */
    private fun open(lock: Boolean = false, test: Boolean = false, email: String = "ann@example.org") =
        AppBehindProtection.openEvent(PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url; isTestEvent = test; user = User(email = email)
            if (lock) eventSettings = linkedMapOf<String, Any>("event-lock" to mapOf("enabled" to true, "lock_type" to "pin",
                "title" to "Locked", "subtitle" to "", "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false))
        })

    /** The lock the activity shows once its checks (on the IO dispatcher) are done, or null after 2 s. */
    private fun lockShown(activity: PrireRoActivity): DialogFragment? {
        // Looked up by tag on each call, because the fragment is added only after the checks
        // finish.
        val lock = { activity.supportFragmentManager.findFragmentByTag("event_lock_fragment") as DialogFragment? }
        // runCatching swallows the timeout, so a lock that never appears gives null instead of an
        // exception, and the tests assert on that null.
        runCatching { TestDirectory.awaitMain(2_000) { lock() != null } }
        return lock()
    }

    @Test
    fun theEventsLockIsShownOnStart() {
        open(lock = true)
        // A stored PIN of 1234 makes the lock ask for the code (ShowLockFragment) instead of
        // offering to set one.
        EventPinLock.storeEvent(EventLockUserData("1234", false))
        assertTrue(lockShown(AppBehindProtection.launch()) is ShowLockFragment)
    }

    @Test
    fun theRightCodePassesTheLockForTheWorkWaitingOnIt() {
        open(lock = true)
        EventPinLock.storeEvent(EventLockUserData("1234", false))
        val lock = lockShown(AppBehindProtection.launch()) as ShowLockFragment
        var ran = false
        // Registered while the lock is up, so the block must wait, and assertFalse checks that it
        // did not run at once.
        AppLockManager.getInstance().runWhenUnlocked { ran = true }
        assertFalse(ran)
        lock.requireView().findViewById<TextView>(R.id.password).text = "1234"
        lock.requireView().findViewById<View>(R.id.ok_button).performClick()
        // Runs the tasks the click posted on the main looper, including the waiting block.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("work waiting on the lock runs once it is passed", ran)
    }

    /** Setting the code passes the lock (EventLockPasswordPresenter saves it and hides the screen; its submitPassword begins in protection code, README). */
    @Test
    fun settingTheCodePassesTheLockForTheWorkWaitingOnIt() {
        open(lock = true)
        val lock = lockShown(AppBehindProtection.launch()) as SetLockFragment
        var ran = false
        AppLockManager.getInstance().runWhenUnlocked { ran = true }
        assertFalse(ran)
        // The code is stored before the fragment is hidden, so the lock is passed with a code in
        // place.
        EventLockStore.savePassword(LockPassword("1234"))
        lock.hideView()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("work waiting on the lock runs once the code is set", ran)
    }

    @Test
    fun withNoStoredCodeTheLockAsksForOneAndNoLockSettingShowsNone() {
        // No EventPinLock.storeEvent call here, so no PIN is stored and the lock offers to set
        // one.
        open(lock = true)
        assertTrue(lockShown(AppBehindProtection.launch()) is SetLockFragment)
        open(lock = false)
        // Without the event-lock setting, lockShown waits its full 2 s and returns null.
        assertNull(lockShown(AppBehindProtection.launch()))
    }

    @Test
    fun aTestEventShowsTheWatermarkUnlessTheUserIsStaff() {
        open(test = true)
        assertEquals(View.VISIBLE, watermark())
        // The same test event with the second address, which the test expects to hide the
        // watermark.
        open(test = true, email = "kim@company.example")
        assertEquals(View.GONE, watermark())
        open(test = false)
        assertEquals(View.GONE, watermark())
    }

    /**
     * Launches a new activity for the event open now. The idle lets the watermark's visibility be
     * set before it is read.
     */
    private fun watermark(): Int {
        val activity = AppBehindProtection.launch()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.findViewById<View>(R.id.watermark).visibility
    }

    private fun tap(eventId: String, urls: List<String>, script: AppScriptInfo? = null): PrireRoActivity {
        // The intent a tapped notification delivers: event and person ids, the urls to run and an
        // optional AppScriptInfo, all as extras.
        val intent = Intent("com.prirero.android.notification").setClassName("com.honda.travelhq", PrireRoActivity::class.java.name)
            .putExtra("event_id", eventId).putExtra("person_id", "p1")
            .putStringArrayListExtra("notification_urls", ArrayList(urls)).putExtra("app_script", script)
        // setup() takes the activity through create, start and resume. The idle lets it handle the
        // intent before the caller looks at the server.
        return Robolectric.buildActivity(PrireRoActivity::class.java, intent).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }
    }

    /** A notification's urls run as app functions (an alert renders its texts, with the event open protection code, README: httpreq here). */
    @Test
    fun aTappedNotificationRunsItsUrlsAndScriptForTheOpenEventOnly() {
        open()
        fun url(hook: String) = """prirero://httpreq?{"method":"POST","url":"${server.url}hooks/$hook","body":"{\"seen\":true}"}"""
        // A notification for e2, which is not the open event. Neither its url nor its script may
        // reach the server.
        tap("e2", listOf(url("other")), AppScriptInfo("other/done"))
        tap("e1", listOf(url("opened")), AppScriptInfo("checkin/done", mapOf("seat" to "A1")))
        // Waits for both requests of the e1 notification. The e2 tap was made and idled first, so
        // its absence is checked after it had its chance.
        TestDirectory.awaitMain { server.received("hooks/opened") != null && server.received("api/v1/eid/e1/appscript/checkin/done") != null }
        assertEquals("""{"seen":true}""", server.received("hooks/opened"))
        // The script's arguments (seat A1) travel in the body posted to the event's appscript
        // path.
        assertTrue(server.received("api/v1/eid/e1/appscript/checkin/done")!!.contains("A1"))
        assertNull("another event's notification", server.received("hooks/other") ?: server.received("api/v1/eid/e1/appscript/other/done"))
    }
}
