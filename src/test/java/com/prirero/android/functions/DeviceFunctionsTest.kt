/*
 * Runs app function URIs against the screen shown in a launched PrireRoActivity. Their effects are
 * checked through Robolectric shadows: dialogs, started intents, the vibrator, spinner visibility
 * and the navigation destination. Each test launches the activity afresh in startApp, and stop
 * tears it down and clears the app lock's properties, so a lock set by one test does not hold back
 * the next test's alert. The `run` helper parses a target into a function, executes it on the
 * inner primary navigation fragment, and then calls awaitMain with a condition that holds at once.
 */
package com.prirero.android.functions

import androidx.appcompat.app.AlertDialog
import android.widget.TextView
import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Vibrator
import android.provider.CalendarContract
import android.provider.ContactsContract
import android.view.View
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.lock.data.LockCommand
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import o.AppLockManager
import o.PrireRoUri
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import server.TestDirectory

/**
 * App functions that reach the device, run from the screen shown: "alert" shows its dialog (after the
 * app lock is passed) and a button runs its target, here "vibrate", and its own hook in a subclass; "nativecalendar" and
 * "nativeaddressbook" hand their fields to the calendar's and contacts' insert screens (none without a
 * calendar app); "openexternaluri" and "showlegalrequirements" open a custom tab, "showloadingindicator" shows and hides the
 * activity's spinner, "closeLastNav" closes the screen shown; "shareexternal" hands its items' texts to the
 * system's share chooser.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DeviceFunctionsTest {
    private lateinit var activity: PrireRoActivity

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
    }

    @After
    fun stop() {
        // Clearing the properties comes before the activity is destroyed, so no later test starts
        // with a lock enabled.
        AppLockManager.getInstance().setProperties(null)
        AppBehindProtection.destroyLaunched()
    }

    /**
     * The outer primary fragment is the activity's nav host, and its own primary child is the
     * screen shown; either `!!` throws if nothing is shown.
     */
    private fun screen(): Fragment = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
    private fun run(target: String) = PrireRoUri.parse(target).toPrireRoFunction().execute(screen()).also { TestDirectory.awaitMain { true } }

    @Test
    fun anAlertWaitsForTheAppLockAndItsButtonRunsItsTarget() {
        val lock = AppLockManager.getInstance()
        // An enabled PIN lock with fingerprint off and no expiry; SHOW_LOCK below then raises it.
        lock.setProperties(LockProperties(mapOf("enabled" to true, "lock_type" to "pin", "title" to "", "subtitle" to "",
            "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false)))
        lock.sendCommand(LockCommand.SHOW_LOCK, null)
        // The first button ("Later", empty target) becomes the negative button and the second
        // ("Buzz") the positive one, as the asserts below read them.
        run("""prirero://alert?{"title":"Check-in","message":"Doors open","buttons":[{"title":"Later","target":""},{"title":"Buzz","target":"prirero://vibrate"}]}""")
        // No dialog appears while the lock is up.
        assertNull(ShadowDialog.getLatestDialog())

        // Unlocking releases the held alert, so its dialog appears only now.
        lock.onUnlocked()
        TestDirectory.awaitMain { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Doors open", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).text.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestDirectory.awaitMain { !dialog.isShowing }
        val vibrator = RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The vibrate target buzzes for 1000 ms.
        assertEquals(1000L, shadowOf(vibrator).milliseconds)
    }

    /** An alert whose hooks note the button tapped, as a subclass of the app's alert dialog would react. */
    class NotedAlert : AlertDialogFragment() {
        val tapped = mutableListOf<String>()
        /**
         * Each hook only records its name, so a test can tell which hook a tap reached.
         */
        override fun onPositiveButtonClick(dialog: DialogInterface?) { tapped += "positive" }
        override fun onNeutralButtonClick(dialog: DialogInterface?) { tapped += "neutral" }
    }

    @Test
    fun anAlertButtonRunsItsOwnHook() {
        // A fresh alert is made for each button, so each `tapped` list records just that button's
        // click.
        val tapped = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL).map { button ->
            val alert = NotedAlert().apply { setButtons(listOf("Later", "Go", "Skip").map { mapOf<String, Any>("title" to it, "target" to "") }) }
            alert.show(screen().childFragmentManager, "noted")
            TestDirectory.awaitMain { alert.dialog?.isShowing == true }
            (alert.requireDialog() as AlertDialog).getButton(button).performClick()
            TestDirectory.awaitMain { alert.tapped.isNotEmpty() }
            // single() fails if the click recorded no hook or more than one.
            alert.tapped.single()
        }
        assertEquals(listOf("positive", "neutral"), tapped)
    }

    @Test
    fun calendarAndContactsGetTheirInsertScreens() {
        // start_date and end_date are in seconds.
        val calendar = """prirero://nativecalendar?{"title":"Keynote","notes":"Hall A","url":"https://e.example/k","start_date":1700000000,"end_date":1700003600}"""
        run(calendar)
        // No activity yet handles ACTION_INSERT for the calendar's content authority, so nothing
        // is started.
        assertNull(shadowOf(activity).nextStartedActivity)

        val calendarApp = ComponentName("cal", "cal.Insert")
        shadowOf(activity.packageManager).addActivityIfNotPresent(calendarApp)
        // This filter matches the calendar insert intent, so the second run finds an activity to
        // start.
        shadowOf(activity.packageManager).addIntentFilterForActivity(calendarApp, IntentFilter(Intent.ACTION_INSERT).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("content"); addDataAuthority("com.android.calendar", null)
        })
        run(calendar)
        val insert = shadowOf(activity).nextStartedActivity
        // The seconds become milliseconds: 1700000000 × 1000 = 1700000000000.
        assertEquals(1700000000000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(1700003600000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))
        // The description is the notes, a blank line, then the url.
        assertEquals("Hall A\n\nhttps://e.example/k", insert.getStringExtra(CalendarContract.Events.DESCRIPTION))

        run("""prirero://nativeaddressbook?{"fname":"Ada","lname":"Lovelace","email":"ada@example.org"}""")
        val contact = shadowOf(activity).nextStartedActivity
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.action)
        // fname and lname are joined with one space.
        assertEquals("Ada Lovelace", contact.getStringExtra(ContactsContract.Intents.Insert.NAME))
        assertEquals("ada@example.org", contact.getStringExtra(ContactsContract.Intents.Insert.EMAIL))
    }

    @Test
    fun screenFunctionsOpenATabShowTheSpinnerAndCloseTheScreen() {
        run("""prirero://openexternaluri?{"uri":"https://e.example/map"}""")
        assertEquals("https://e.example/map", shadowOf(activity).nextStartedActivity.dataString)
        run("""prirero://showlegalrequirements?{"url":"https://e.example/privacy"}""")
        assertEquals("https://e.example/privacy", shadowOf(activity).nextStartedActivity.dataString)

        run("""prirero://showloadingindicator?{"enabled":true}""")
        val spinner = (activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.view.ViewGroup)
            .let { c -> (0 until c.childCount).map(c::getChildAt).filterIsInstance<ProgressBar>().single() }
        assertEquals(View.VISIBLE, spinner.visibility)
        run("""prirero://showloadingindicator?{"enabled":false}""")
        // Either INVISIBLE or GONE counts as hidden.
        assertTrue(spinner.visibility != View.VISIBLE)

        val start = activity.navController.currentDestination!!.id
        // Moves to a known second screen so that closeLastNav has one to close.
        activity.navController.navigate(R.id.to_fragment_blocked_user)
        TestDirectory.awaitMain { activity.navController.currentDestination?.id == R.id.dest_blocked_user }
        run("prirero://closeLastNav")
        assertEquals(start, activity.navController.currentDestination!!.id)
        // Checks that the start screen differs from the blocked-user screen, so returning to it
        // shows that the pop happened.
        assertFalse(start == R.id.dest_blocked_user)
    }

    @Test
    fun shareexternalHandsItsTextsAndLinksToTheSystemsChooser() {
        // The app is in the foreground (ActivityGuard): on a device androidx.startup's provider runs the process
        // lifecycle, which Robolectric's manifest lacks, so its state is set here as the shown activity makes it.
        val process = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        // The state must be STARTED before the run, since the share opens only with the app in the
        // foreground.
        process.currentState = androidx.lifecycle.Lifecycle.State.STARTED
        run("""prirero://shareexternal?{"params":{"title":"Share talk","data":[{"type":"text","content":"See you there","mime_type":"text/plain"},
            {"type":"url","content":"https://e.example/talk","mime_type":"text/plain"}]}}""")
        // peek leaves the intent queued, so nextStartedActivity below still returns it.
        TestDirectory.awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
        // The state is set back to CREATED once the chooser has started.
        process.currentState = androidx.lifecycle.Lifecycle.State.CREATED
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Two items are sent, so the action is ACTION_SEND_MULTIPLE.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.action)
        assertEquals("text/plain", share.type)
        // Each item's content is followed by a newline, in order, the url included.
        assertEquals("See you there\nhttps://e.example/talk\n", share.getStringExtra(Intent.EXTRA_TEXT))
    }
}
