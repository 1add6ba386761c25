/*
 * Setup stores e1 with a pin event lock (min_length 4, max_failed_attempts 2), makes it active,
 * removes the saved attempt count and stores code "1234" in EventPinLock. The hand-written views
 * record their calls as strings or field types, and the assertions compare those lists. Event lock
 * presenters always get EventPinLock, which keeps the code for the active event. AppLockManager
 * comes from getInstance and keeps its state across tests in the sandbox.
 */
package o

import android.preference.PreferenceManager
import app.Injection
import app.LockRepository
import app.SetPasswordContract
import app.SetPasswordPresenter
import app.SetPasswordRequest
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockFieldType
import com.prirero.android.lock.data.LockProperties
import com.prirero.android.lock.data.LockType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The app and event lock: the event's PIN screen (EventLockPresenterImpl) unlocks with the code the
 * user set and counts wrong codes down to the event's removal; changing the code
 * (ChangeLockPasswordPresenter) checks the old one; setting the app lock's code (SetPasswordPresenter)
 * checks the input before it is saved, and work waiting on the app lock (AppLockManager) runs once it
 * is passed. The code is kept per event in the lock's encrypted preferences (EventPinLock).
 * common/EventLockPasswordPresenter's submitPassword begins in protection code (README).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventLockTest {
    /**
     * Reassigned in the third test, so lockPresenter then builds presenters for e2.
     */
    private lateinit var event: PrireRoEvent

    @Before
    fun installLockedEvent() {
        AppBehindProtection.startLocator()
        event = PrireRoEvent().apply {
            eid = "e1"
            pid = "p1"
            appEIDPID = "e1p1"
            // With max_failed_attempts 2, the first wrong code leaves one attempt and the second
            // removes the event.
            eventSettings = linkedMapOf<String, Any>(
                "event-lock" to mapOf(
                    "enabled" to true, "lock_type" to "pin", "title" to "Locked", "subtitle" to "",
                    "min_length" to 4, "max_failed_attempts" to 2, "expiration_time" to 0, "fingerprint" to false
                )
            )
        }
        val eventApiClient = Injection.getEventApiClient()
        runBlocking {
            eventApiClient.storeEvent(event)
            eventApiClient.setActiveEvent(event)
        }
        // The remaining-attempts count lives in the default shared preferences under
        // eventLeftAttempts. Removing it gives each test the full count; commit() writes it before
        // the test goes on.
        PreferenceManager.getDefaultSharedPreferences(Injection.context).edit().remove("eventLeftAttempts").commit()
        // Stored after setActiveEvent, so the code belongs to e1.
        EventPinLock.storeEvent(EventLockUserData("1234", false))
    }

    private class LockView : EventLockContract.EventLockView {
        val calls = mutableListOf<String>()
        override fun showFingerprintDialogOnResume(show: Boolean) { calls += "fingerprint $show" }
        override fun disableFingerprintAuth() { calls += "no fingerprint" }
        override fun hideView() { calls += "hidden" }
        override fun showEventList() { calls += "event list" }
        override fun showError(message: String) { calls += "error $message" }
    }

    /**
     * loadLeftAttempts runs before any submit, so each presenter starts from the saved count, as a
     * freshly opened lock screen would.
     */
    private fun lockPresenter(view: LockView) =
        EventLockPresenterImpl(EventPinLock, event, view).apply { loadLeftAttempts() }

    @Test
    fun theUsersCodeUnlocksTheEvent() {
        val view = LockView()
        // The right code only hides the view, with no error and no removal.
        lockPresenter(view).onPasswordSubmitted("1234")
        assertEquals(listOf("hidden"), view.calls)
        assertFalse(EventPinLock.loadStoredEvent()!!.locked)
    }

    @Test
    fun wrongCodesCountDownToTheEventsRemoval() {
        val view = LockView()
        val presenter = lockPresenter(view)
        presenter.onPasswordSubmitted("0000")
        // Two attempts minus one leaves one, so the only call is an error and the event stays
        // locked.
        assertEquals(1, view.calls.size)
        assertTrue(view.calls[0].startsWith("error "))
        assertTrue(EventPinLock.loadStoredEvent()!!.locked)

        // The count survives a new lock screen: one attempt was left, and it fails too.
        val next = LockView()
        // The new presenter loads the count 1 from preferences. This wrong code takes it to 0,
        // which removes e1 and shows the event list.
        lockPresenter(next).onPasswordSubmitted("1235")
        // Waits on the main looper, because the event-list call comes after the submit returns.
        TestDirectory.awaitMain { next.calls.isNotEmpty() }
        assertEquals(listOf("event list"), next.calls)
        assertNull(EventPinLock.loadStoredEvent())
        assertTrue(runBlocking { Injection.getEventApiClient().database().appDao().events() }.none { it.eid == "e1" })
    }

    @Test
    fun theNextLockedEventStartsWithAllItsAttempts() {
        val view = LockView()
        val presenter = lockPresenter(view)
        presenter.onPasswordSubmitted("0000")
        // Two wrong codes on one presenter use up both attempts and remove e1.
        presenter.onPasswordSubmitted("0001")
        TestDirectory.awaitMain { "event list" in view.calls }

        // Another locked event opens; its first wrong code leaves one attempt and removes nothing.
        val settings = event.eventSettings
        event = PrireRoEvent().apply {
            eid = "e2"
            pid = "p1"
            appEIDPID = "e2p1"
            eventSettings = settings
        }
        runBlocking {
            Injection.getEventApiClient().storeEvent(event)
            Injection.getEventApiClient().setActiveEvent(event)
        }
        EventPinLock.storeEvent(EventLockUserData("1234", false))
        val next = LockView()
        // Had the count stayed at 0 after e1's removal, this wrong code would remove e2. A single
        // error shows e2 started again from 2.
        lockPresenter(next).onPasswordSubmitted("0000")
        assertEquals(1, next.calls.size)
        assertTrue(next.calls[0].startsWith("error "))
        assertTrue(EventPinLock.loadStoredEvent()!!.locked)
    }

    private class ChangeView : ChangeLockPasswordContract.View {
        val errors = mutableListOf<LockFieldType>()
        var saved = false
        var pin = false
        override fun onFeatureEnabled() {}
        override fun usePinInput() { pin = true }
        override fun clearErrors() { errors.clear() }
        override fun showFieldError(type: LockFieldType, message: String) { errors += type }
        override fun onPasswordSaved() { saved = true }
        override fun showMessage(message: String) {}
    }

    @Test
    fun changingTheCodeNeedsTheOldOneAndANewOne() {
        val view = ChangeView()
        // lock_type "pin" makes the presenter switch the view to pin input as soon as it is built.
        val presenter = ChangeLockPasswordPresenter(EventPinLock, view)
        assertTrue(view.pin)

        // A wrong old code flags only OLD_PASSWORD, although the new code and its confirmation
        // match.
        presenter.changePassword("9999", "56789", "56789")
        assertEquals(listOf(LockFieldType.OLD_PASSWORD), view.errors)
        // A new code equal to the old one is refused with a PASSWORD error, and the stored code
        // stays "1234".
        presenter.changePassword("1234", "1234", "1234")
        assertEquals(listOf(LockFieldType.PASSWORD), view.errors)
        assertFalse(view.saved)
        assertEquals("1234", EventPinLock.loadStoredEvent()!!.lockPassword)

        // A right old code and a matching, different five-digit new code clear the errors and
        // replace the stored code.
        presenter.changePassword("1234", "56789", "56789")
        assertEquals(emptyList<LockFieldType>(), view.errors)
        assertTrue(view.saved)
        assertEquals("56789", EventPinLock.loadStoredEvent()!!.lockPassword)
    }

    /** The app lock's settings as the lock screens load them; the code saved is kept here. */
    private class AppLock(private val properties: LockProperties) : LockRepository {
        val saved = mutableListOf<String>()
        /**
         * Both callbacks run synchronously, so the presenter's results can be asserted right after
         * its calls return.
         */
        override fun loadProperties(callback: LockRepository.PropertiesCallback) = callback.onPropertiesLoaded(properties)
        override fun savePassword(request: SetPasswordRequest, callback: LockRepository.SaveCallback) {
            saved += request.password
            callback.onSaved()
        }
    }

    private class SetView : SetPasswordContract.View {
        val errors = mutableListOf<LockFieldType>()
        var keyboard: LockType? = null
        override fun showKeyboard(type: LockType?) { keyboard = type }
        override fun showTitleText(text: String) {}
        override fun showSubtitleText(text: String) {}
        override fun showPasswordHint(text: String) {}
        override fun showPasswordConfirmHint(text: String) {}
        override fun clearErrors() { errors.clear() }
        override fun showError(type: LockFieldType, message: String) { errors += type }
        override fun showToastMessage(text: String) {}
        override fun dismiss(activityAware: app.PasswordUnlockContract.Panel.ActivityAware) {
            // Hands the panel a bare PrireRoActivity made with its constructor, outside
            // Robolectric's activity lifecycle.
            activityAware.attach(com.prirero.android.PrireRoActivity())
        }
    }

    @Test
    fun theAppLocksCodeIsCheckedBeforeItIsSavedAndTheWaitingWorkRunsOnceSaved() {
        val properties = LockProperties(
            mapOf(
                "enabled" to true, "lock_type" to "pin", "title" to "App lock", "subtitle" to "",
                "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false
            )
        )
        val lock = AppLock(properties)
        val manager = AppLockManager.getInstance()
        // The properties are set before SHOW_LOCK, so the manager is locked with these settings
        // when the block below is queued.
        manager.setProperties(properties)
        manager.sendCommand(com.prirero.android.lock.data.LockCommand.SHOW_LOCK, null)
        var ran = false
        // The block waits while the lock is shown; ran must stay false until a code is saved.
        manager.runWhenUnlocked { ran = true }
        assertFalse(ran)

        val view = SetView()
        val presenter = SetPasswordPresenter(lock, view)
        presenter.start()
        // lock_type "pin" picks the PIN keyboard when the presenter starts.
        assertEquals(LockType.PIN, view.keyboard)

        // Both fields are flagged, confirmation first: "124" does not match "123", and "123" is
        // one digit under min_length 4. Nothing is saved and the queued block does not run.
        presenter.savePassword("123", "124")
        assertEquals(listOf(LockFieldType.CONFIRM_PASSWORD, LockFieldType.PASSWORD), view.errors)
        assertEquals(emptyList<String>(), lock.saved)
        assertFalse(ran)

        // A matching four-digit code clears the errors and is saved once. The save lets the
        // manager run the block that was waiting on the lock.
        presenter.savePassword("1234", "1234")
        assertEquals(emptyList<LockFieldType>(), view.errors)
        assertEquals(listOf("1234"), lock.saved)
        assertTrue(ran)
    }
}
