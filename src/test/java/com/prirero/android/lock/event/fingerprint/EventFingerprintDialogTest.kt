/*
 * Robolectric tests that drive the event lock's fingerprint prompt through a shadowed fingerprint
 * sensor. lockAndPrompt opens an event whose settings carry a PIN lock, stores the user's lock
 * data and attempt counter, and launches the activity. It then waits for the lock fragment and for
 * the prompt nested in its child fragment manager. Each test fires the shadow sensor's success or
 * failure and idles the main looper so the posted callbacks run before asserting. The @Before
 * sensor state must be in place before launch, and @After clears the event and lock manager so the
 * next test starts from neither.
 */
package com.prirero.android.lock.event.fingerprint

import android.hardware.fingerprint.FingerprintManager
import android.os.Looper
import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.honda.travelhq.R
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.data.model.PrireRoEvent
import core.AppSessionState
import o.AppBehindProtection
import o.LocalizedTranslator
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
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowFingerprintManager
import server.LocalServer
import server.TestDirectory
import java.time.Duration

/**
 * The event lock's fingerprint prompt (EventFingerprintDialog over the first commit's
 * FingerprintCallbackHandler), as ShowLockFragment shows it on PrireRoActivity's start for an event whose
 * lock allows the fingerprint (EventLockPresenterImpl.checkFingerprint): a match opens the lock as the
 * right code does, a miss shows "not recognized" and then the touch-sensor label again, "use password" closes
 * only the prompt; a lock without the fingerprint, or a user who chose none, shows no prompt; no enrolled finger shows the setup notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventFingerprintDialogTest {
    private lateinit var server: LocalServer
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * A getter, so every access extracts the shadow of the current application's
     * FingerprintManager; hardware, enrolled fingers and the next authentication result are all
     * set through it.
     */
    private val sensor get() = Shadow.extract<ShadowFingerprintManager>(app.getSystemService(FingerprintManager::class.java))

    @Before
    fun startApp() {
        AppBehindProtection.destroyLaunched()
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        AppSessionState.getInstance().start()
        // A detected sensor with one enrolled finger is the state in which the prompt shows the
        // fingerprint hint; the third test clears the enrolled finger to get the setup notice
        // instead.
        sensor.setIsHardwareDetected(true)
        sensor.setDefaultFingerprints(1)
    }

    @After
    fun stopServer() {
        AppBehindProtection.destroyLaunched()
        // The event and AppLockManager's lock live as long as the sandbox: later tests start with neither.
        AppBehindProtection.closeEvent()
        o.AppLockManager.getInstance().setProperties(null)
        server.stop()
    }

    /** The event's lock screen on start and its fingerprint prompt, or null if none comes within 2 s. */
    private fun lockAndPrompt(fingerprint: Boolean = true, userChose: Boolean = true): Pair<DialogFragment, EventFingerprintDialog?> {
        AppBehindProtection.openEvent(PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url
            // The "fingerprint" entry is what lockAndPrompt(fingerprint = false) turns off; the
            // rest describes a 4-digit PIN lock with 3 allowed misses.
            eventSettings = linkedMapOf<String, Any>("event-lock" to mapOf("enabled" to true, "lock_type" to "pin", "title" to "Locked",
                "subtitle" to "", "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to fingerprint))
        })
        // Stored PIN "1234" with the user's fingerprint choice; userChose = false is the case
        // where the user picked the code.
        EventPinLock.storeEvent(EventLockUserData("1234", userChose))
        // Preset to 2 so a match can be seen to reset the counter: the first test expects -1
        // afterwards.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("eventLeftAttempts", 2).commit()
        val activity: PrireRoActivity = AppBehindProtection.launch()
        val lock = { activity.supportFragmentManager.findFragmentByTag("event_lock_fragment") as DialogFragment? }
        // Blocks until the lock dialog is attached under its tag on the main thread.
        TestDirectory.awaitMain { lock() != null }
        val prompt = { lock()!!.childFragmentManager.findFragmentByTag("fingerprint_dialog") as EventFingerprintDialog? }
        // A prompt that never gets a view makes the wait throw after 2000 ms; runCatching swallows
        // that so the caller receives null and can assert it.
        runCatching { TestDirectory.awaitMain(2_000) { prompt()?.view != null } }
        return lock()!! to prompt()
    }

    private fun EventFingerprintDialog.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun aMatchingFingerprintUnlocksTheEvent() {
        val (lock, prompt) = lockAndPrompt()
        // The success is delivered through the main looper, so it is idled before reading the
        // stored lock state.
        sensor.authenticationSucceeds()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(EventPinLock.loadStoredEvent()!!.locked)
        assertEquals(-1, PreferenceManager.getDefaultSharedPreferences(app).getInt("eventLeftAttempts", 0))
        assertFalse(prompt!!.isAdded)
        assertFalse("the lock screen is gone", lock.isAdded)
    }

    @Test
    fun aMissShowsNotRecognizedThenTheTouchSensorLabelAndUsePasswordLeavesTheCode() {
        val (lock, prompt) = lockAndPrompt()
        val translator = LocalizedTranslator.getInstance()
        // With a finger enrolled, the setup notice stays hidden.
        assertEquals(View.GONE, prompt!!.requireView().findViewById<View>(R.id.noFingerprintAlertTextView).visibility)
        sensor.authenticationFails()
        // The "not recognized" text is checked before any idling, so the failure callback sets it
        // at once.
        assertEquals(translator.localize("event_lock.error.fingerprint_not_recognized"), prompt.text(R.id.fingerprintHint))
        // Advancing the main looper's clock by 1.6 s runs the delayed switch back to the
        // touch-sensor label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertEquals(translator.localize("event_lock.label.touch_sensor"), prompt.text(R.id.fingerprintHint))
        assertTrue("still locked", EventPinLock.loadStoredEvent()!!.locked && lock.isAdded && prompt.isAdded)
        // "Use password" closes the prompt and leaves the lock screen's code field.
        prompt.requireView().findViewById<View>(R.id.use_master_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prompt.isAdded)
        assertTrue(lock.isAdded && EventPinLock.loadStoredEvent()!!.locked)
    }

    @Test
    fun noPromptWithoutTheLocksOrTheUsersFingerprintAndANoticeWithoutAnEnrolledFinger() {
        // Each of these calls waits the full 2 s for a prompt before getting null.
        assertNull("the lock allows no fingerprint", lockAndPrompt(fingerprint = false).second)
        assertNull("the user chose the code", lockAndPrompt(userChose = false).second)
        // Hardware stays detected with no enrolled finger, so a prompt still appears, carrying the
        // notice.
        sensor.setHasEnrolledFingerprints(false)
        val prompt = lockAndPrompt().second!!
        assertEquals(View.VISIBLE, prompt.requireView().findViewById<View>(R.id.noFingerprintAlertTextView).visibility)
        assertEquals(LocalizedTranslator.getInstance().translate("app_lock.error.fingerprint_setup_android"), prompt.text(R.id.noFingerprintAlertTextView))
    }
}
