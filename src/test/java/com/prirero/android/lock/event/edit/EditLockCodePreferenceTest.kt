/*
 * Tests changing an event's PIN through EditLockCodePreference on a minimal
 * PreferenceFragmentCompat. Setup opens an event whose settings turn on a pin lock, stores the
 * current code 1234, and clears any app lock. It then attaches Screen to an AppCompatActivity that
 * uses the app theme. change opens the dialog the way Screen.onDisplayPreferenceDialog does, fills
 * the three fields, presses OK, idles the looper and returns that same dialog, so a test can
 * inspect it or type again.
 */
package com.prirero.android.lock.event.edit

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.Injection
import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.EventLockUserData
import o.EventPinLock
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import android.os.Looper

/**
 * The settings screen's event-lock code preference (EditLockCodePreference with its dialog,
 * EditLockCodeDialog): for a PIN-locked event the dialog asks the old code and the new one twice with
 * digit fields; OK with the right old code saves the new one (once: the dialog's dismiss that follows
 * the save sends nothing again); a wrong old code marks that field in the dialog, shown
 * again, and keeps the code until the right one is typed. (SettingsFragment's preference screen is built in
 * protection code, onCreatePreferences, README: the preference sits here on a screen of its own, and
 * its dialog is shown as SettingsFragment.onDisplayPreferenceDialog shows it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EditLockCodePreferenceTest {

    /** A settings screen holding the event-lock preference. */
    class Screen : PreferenceFragmentCompat() {
        /**
         * Set in onCreatePreferences, which runs during the commitNow in setup, so it is ready
         * before any test reads it.
         */
        lateinit var lock: EditLockCodePreference

        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            val screen = preferenceManager.createPreferenceScreen(requireContext())
            // The preference is keyed "event-lock" through an attribute set, the same key as the
            // event's settings entry.
            lock = EditLockCodePreference(
                requireContext(),
                Robolectric.buildAttributeSet().addAttribute(android.R.attr.key, "event-lock").build()
            )
            screen.addPreference(lock)
            preferenceScreen = screen
        }

        override fun onDisplayPreferenceDialog(preference: Preference) {
            val dialog = (preference as EditLockCodePreference).dialog
            // The isAdded check keeps a second call from showing the same dialog fragment again
            // while it is already up.
            if (!dialog.isAdded) {
                // The dialog gets this screen as its target fragment before it is shown.
                @Suppress("DEPRECATION")
                dialog.setTargetFragment(this, 0)
                dialog.show(parentFragmentManager, "event_lock_settings")
            }
        }
    }

    private lateinit var screen: Screen

    @Before
    fun installLockedEvent() {
        AppBehindProtection.startLocator()
        val event = PrireRoEvent().apply {
            eid = "e1"; pid = "p1"; appEIDPID = "e1p1"
            // A pin lock with min_length 4, so the four-digit 5678 qualifies; max_failed_attempts
            // 3 allows the single wrong try in the second test.
            eventSettings = linkedMapOf<String, Any>(
                "event-lock" to mapOf(
                    "enabled" to true, "lock_type" to "pin", "title" to "Locked", "subtitle" to "",
                    "min_length" to 4, "max_failed_attempts" to 3, "expiration_time" to 0, "fingerprint" to false
                )
            )
        }
        AppBehindProtection.openEvent(event)
        // 1234 is the old code that the dialog must accept as right.
        EventPinLock.storeEvent(EventLockUserData("1234", false))
        // No app lock set (its state outlives a test): with one, the event lock can't be changed.
        o.AppLockManager.getInstance().setProperties(null)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // Set before setup, because the theme has to be in place before the activity's views are
        // inflated.
        controller.get().setTheme(R.style.Theme_PrireRo)
        val activity = controller.setup().get()
        screen = Screen()
        // commitNow runs onCreatePreferences at once, so screen.lock is set when setup returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
    }

    /** Opens the preference's dialog, types the codes and presses OK. */
    private fun change(old: String, new: String, confirm: String): AlertDialog {
        screen.onDisplayPreferenceDialog(screen.lock)
        // Runs the pending show transaction so that the dialog exists before getLatestDialog is
        // read.
        screen.parentFragmentManager.executePendingTransactions()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.oldPasswordTextInputEditText)!!.setText(old)
        dialog.findViewById<EditText>(R.id.newPasswordTextInputEditText)!!.setText(new)
        dialog.findViewById<EditText>(R.id.newPasswordConfirmTextInputEditText)!!.setText(confirm)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    @Test
    fun theRightOldCodeSavesTheNewOne() {
        val dialog = change("1234", "5678", "5678")
        val newField = dialog.findViewById<EditText>(R.id.newPasswordTextInputEditText)!!
        // The pin lock type makes the fields numeric.
        assertEquals("a PIN lock takes digits", InputType.TYPE_CLASS_NUMBER, newField.inputType)
        assertEquals("5678", EventPinLock.loadStoredEvent()!!.lockPassword)
        // Success leaves no error on the old-code field.
        assertNull(dialog.findViewById<TextInputLayout>(R.id.oldPasswordTextInputLayout)!!.error)
    }

    @Test
    fun aWrongOldCodeMarksItsField() {
        val dialog = change("0000", "5678", "5678")
        // The wrong old code leaves the stored 1234 in place.
        assertEquals("1234", EventPinLock.loadStoredEvent()!!.lockPassword)
        assertTrue("the dialog shows again", dialog.isShowing)
        assertTrue(dialog.findViewById<TextInputLayout>(R.id.oldPasswordTextInputLayout)!!.error?.isNotEmpty() == true)
        // The right code is typed into the same dialog, which stayed shown, and OK is pressed
        // again; this time the new code must be saved.
        dialog.findViewById<EditText>(R.id.oldPasswordTextInputEditText)!!.setText("1234")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("5678", EventPinLock.loadStoredEvent()!!.lockPassword)
    }
}
