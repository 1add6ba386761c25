/*
 * Runs the lock screen for an event: it checks the entered password against the stored event,
 * unlocks the event on a match and counts down the remaining attempts on a mismatch. The count
 * lives in leftAttempts and is mirrored in the default shared preferences under
 * "eventLeftAttempts", where -1 means no count is stored. loadLeftAttempts has to run before
 * onPasswordSubmitted so the counter starts from the stored value or from the lock's maximum. When
 * the attempts run out, the event is removed on the application scope and the view goes back to
 * the event list.
 */
package o

import android.preference.PreferenceManager
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.lock.data.LockProperties
import java.util.Collections
import kotlinx.coroutines.launch

internal class EventLockPresenterImpl(
    private val pinLock: EventPinLock,
    private val prireRoEvent: PrireRoEvent,
    private val view: EventLockContract.EventLockView
) : EventLockContract.EventLockPresenter {

    /**
     * Starts at 0 until loadLeftAttempts runs; if a wrong password came in first, the count would
     * drop to -1 and the event would be removed at once.
     */
    private var leftAttempts: Int = 0

    /**
     * Kotlin runs init blocks and property initializers in declaration order, so this setup runs
     * before lockProperties is read.
     */
    init {
        support.ServiceSetup.Default.ensureInitialized()
    }

    /**
     * The !! throws NullPointerException during construction if the event has no lock properties.
     */
    private var lockProperties: LockProperties = prireRoEvent.eventLockProperties!!

    /**
     * Turns fingerprint off when the lock properties forbid it or no event is stored; otherwise
     * the view gets the stored event's own fingerprint flag.
     */
    override fun checkFingerprint() {
        val currentPrireRoEvent = EventPinLock.loadStoredEvent()
        if (!lockProperties.isFingerprintAllowed() || currentPrireRoEvent == null) {
            view.disableFingerprintAuth()
            return
        }

        val useFingerprint = currentPrireRoEvent.useFingerprint
        view.showFingerprintDialogOnResume(useFingerprint)
    }

    /**
     * Does nothing if no event is stored. On a match, the stored event is saved as unlocked and
     * the count is reset to -1, so the next loadLeftAttempts starts again at the maximum.
     */
    override fun onPasswordSubmitted(password: String) {
        val currentPrireRoEvent = EventPinLock.loadStoredEvent()
        if (currentPrireRoEvent != null) {
            if (currentPrireRoEvent.lockPassword == password) {
                val updateEventModel = EventPinLock.loadStoredEvent()
                if (updateEventModel != null) {
                    updateEventModel.setLocked(false)
                    EventPinLock.storeEvent(updateEventModel)
                }
                PreferenceManager.getDefaultSharedPreferences(ContextHolder.context).edit()
                    .putInt("eventLeftAttempts", -1).apply()
                view.hideView()

            } else {
                // For example, with a maximum of 3 the first wrong password leaves 2; that is
                // saved and shown in the error message.
                leftAttempts--
                PreferenceManager.getDefaultSharedPreferences(ContextHolder.context).edit()
                    .putInt("eventLeftAttempts", leftAttempts)
                    .apply()
                if (leftAttempts <= 0) {
                    // Out of attempts: drop the event's stored data and go back to the event list.
                    ServiceLocator.applicationScope.launch {
                        pinLock.removeEventInfo(prireRoEvent)
                        ServiceLocator.getEventApiClient().removeEvent(prireRoEvent)
                        // The reset lets a later lock start again at the full maximum.
                        PreferenceManager.getDefaultSharedPreferences(ContextHolder.context).edit()
                            .putInt("eventLeftAttempts", -1).apply()
                        view.showEventList()
                    }
                } else {
                    val str = LocalizedTranslator.getInstance().format(
                        "event_lock.error.password_wrong",
                        leftAttempts
                    )
                    view.showError(str)
                }
            }
        }
    }

    /**
     * Example: if no count is stored (-1), the lock's maxFailedAttempts is used; if 2 is stored,
     * the counter resumes at 2.
     */
    override fun loadLeftAttempts() {
        leftAttempts = if (PreferenceManager.getDefaultSharedPreferences(
                ContextHolder.context
            )
                .getInt("eventLeftAttempts", -1) == -1
        ) {
            lockProperties.maxFailedAttempts
        } else {
            PreferenceManager.getDefaultSharedPreferences(
                ContextHolder.context
            )
                .getInt("eventLeftAttempts", -1)
        }
    }

    /**
     * A Runnable that holds an optional TaskHost.
     */
    class NoOpTask private constructor() : Runnable {
        @JvmField
        var host: TaskHost? = null

        constructor(host: TaskHost?) : this() {
            this.host = host
        }

        override fun run() {
            // The result is discarded; the task has no effect.
            Collections.emptyList<Any>()
        }
    }

}
