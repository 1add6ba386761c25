package com.prirero.android.dialogs

import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.honda.travelhq.R
import com.prirero.android.modules.meeting.NewMeetingNavUi
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * The meeting's duration picker (DurationSelectDialog, as NewMeetingNavUi shows it with the durations
 * of its nav doc rendered by their templates): it lists the durations by title, hands the picked one
 * (its minutes and title) to its listener and closes; a duration whose value is no number and that
 * has no title is handed over as none, with an empty title; recreated with its screen, it closes. (The meeting screen itself ends in
 * protection code before it shows the picker: MeetingNavPresenter's construction, README. The
 * durations are rendered with no event open: with one, RenderValues is protection code too.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DurationSelectDialogTest {
    private lateinit var controller: ActivityController<AppCompatActivity>
    private lateinit var activity: AppCompatActivity
    private val picked = mutableListOf<Pair<Int?, String>>()

    @Before
    fun start() {
        AppBehindProtection.startLocator()
        controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        activity = controller.get()
        activity.setTheme(R.style.Theme_PrireRo)
        controller.setup()
    }

    private fun show(vararg options: Map<String, Any>): DurationSelectDialog {
        val adapter = ArrayAdapter<NewMeetingNavUi.DurationItem>(activity, android.R.layout.simple_list_item_1)
        options.forEach { adapter.add(NewMeetingNavUi.DurationItem(it, mapOf("title" to "{{label}}", "duration" to "{{duration}}"))) }
        val dialog = DurationSelectDialog().apply {
            setDurationsAdapter(adapter)
            setDurationSelectDialogListener(object : DurationSelectDialog.OnDurationSelectedListener {
                override fun onDurationSelected(duration: Int?, durationText: String) {
                    picked += duration to durationText
                }
            })
        }
        dialog.show(activity.supportFragmentManager, "duration_picker")
        TestDirectory.awaitMain { dialog.dialog?.isShowing == true }
        return dialog
    }

    private fun list(dialog: DurationSelectDialog) = (dialog.requireDialog() as AlertDialog).listView

    @Test
    fun aPickedDurationGoesToTheListenerAndTheDialogCloses() {
        val dialog = show(mapOf("duration" to 30, "label" to "30 min"), mapOf("duration" to 60, "label" to "1 hour"))
        val list = list(dialog)
        assertEquals(listOf("30 min", "1 hour"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })

        list.performItemClick(null, 1, 1)
        TestDirectory.awaitMain { activity.supportFragmentManager.findFragmentByTag("duration_picker") == null }
        assertEquals(listOf<Pair<Int?, String>>(60 to "1 hour"), picked)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aDurationWithNoNumberAndNoTitleIsHandedOverAsNone() {
        val dialog = show(mapOf("duration" to "all day"))
        list(dialog).performItemClick(null, 0, 0)
        TestDirectory.awaitMain { picked.isNotEmpty() }
        assertEquals(listOf<Pair<Int?, String>>(null to ""), picked)
    }

    @Test
    fun aRecreatedScreenClosesThePickerItsCallerNoLongerFills() {
        show(mapOf("duration" to 30, "label" to "30 min"))
        controller.recreate()
        TestDirectory.awaitMain { controller.get().supportFragmentManager.findFragmentByTag("duration_picker") == null }
    }
}
