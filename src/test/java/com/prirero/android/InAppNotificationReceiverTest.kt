/*
 * Tests the in-app banner end to end. InAppNotificationReceiver is called directly with the extras
 * the sender builds. It adds a bottom sheet to the activity's inAppNotificationCoordinatorLayout,
 * fills its texts and expands it after a delay. A tap runs the action's script against the event's
 * node. Setup opens an event whose node URL is the local server, so a script run shows up as a
 * request that server.received can find. pass advances the main looper in small steps, so the
 * delayed expansion, hiding and image load can happen.
 */
package com.prirero.android

import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import java.time.Duration

/**
 * The in-app banner: InAppNotificationReceiver shows the extras InAppNotificationSender.buildBundle
 * makes as a bottom sheet in the activity's inAppNotificationCoordinatorLayout: its title and subtitle,
 * expanded half a second later; a tap on it (its text lies in the tinted box that takes the tap) runs its script on the node; a duration hides it when it is up;
 * a broadcast without `data` shows nothing. (The broadcast's action is a hidden string, README: the
 * receiver is called directly.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InAppNotificationReceiverTest {
    private lateinit var server: LocalServer
    private lateinit var activity: PrireRoActivity
    private lateinit var coordinator: CoordinatorLayout

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // The node URL points at the local server, so the tap's script request is sent there.
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        activity = AppBehindProtection.launch()
        // The receiver is given this coordinator and adds its sheet to it.
        coordinator = activity.findViewById(R.id.inAppNotificationCoordinatorLayout)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * The extras use the sender's keys. A duration of 0 means the banner stays. Passing null data
     * shows what a broadcast without content does.
     */
    private fun receive(duration: Int, data: InAppNotificationContent? = InAppNotificationContent("Hello", "World")) =
        InAppNotificationReceiver(coordinator).onReceive(activity, Intent().putExtras(bundleOf(
            "data" to data,
            "notification_style" to InAppNotificationStyle("", "#ff0000", "#000000", "#ffffff"),
            "notification_action" to AppScriptInfo("banner/tapped", mapOf("id" to 3)),
            "notification_duration" to duration
        )))

    /**
     * Looked up on every read because the sheet exists only after the receiver has shown it.
     */
    private val sheet get() = coordinator.findViewById<View>(R.id.inAppNotificationBottomSheet)
    private val behavior get() = BottomSheetBehavior.from(sheet)

    /** Lets [millis] of the main looper's time pass, with the image load's work done meanwhile. */
    private fun pass(millis: Long) = repeat((millis / 100).toInt()) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theBannerShowsItsTextsExpandedAndATapRunsItsScript() {
        receive(0)
        // 1500 ms covers the half-second delay before the sheet expands.
        pass(1500)
        assertEquals("Hello", coordinator.findViewWithTag<TextView>("inAppNotificationTitleTag").text.toString())
        assertEquals("World", coordinator.findViewWithTag<TextView>("inAppNotificationSubtitleTag").text.toString())
        assertEquals(View.VISIBLE, sheet.visibility)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        val container = coordinator.parent as ViewGroup
        // The sheet's bottom equals the container's height.
        assertEquals("the sheet rises from the window's bottom", container.height, sheet.bottom)
        assertTrue("over the screens", container.indexOfChild(coordinator) > container.indexOfChild(activity.findViewById(R.id.main_constraint_layout)))
        // Another three seconds pass with duration 0, and the sheet must still be expanded.
        pass(3000)
        assertEquals("no duration: it stays", BottomSheetBehavior.STATE_EXPANDED, behavior.state)

        coordinator.findViewWithTag<View>("inAppNotificationContainerTag").performClick()
        // The script banner/tapped is posted under event e1.
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/banner/tapped") != null }
    }

    @Test
    fun aTapOnTheBannersTextRunsItsScript() {
        receive(0)
        pass(1500)
        val box = coordinator.findViewWithTag<View>("inAppNotificationContainerTag")
        assertNotNull("the box the style tints has a background", box.background)
        val titleView = coordinator.findViewWithTag<View>("inAppNotificationTitleTag")
        // Maps the title's drawing rect into the sheet's coordinates, so touches can be aimed at
        // its centre.
        val title = Rect().also { titleView.getDrawingRect(it); (sheet as ViewGroup).offsetDescendantRectToMyCoords(titleView, it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down then up at the title's centre, dispatched through the sheet, so the tap hits
            // the text and must reach the tinted box.
            sheet.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, title.exactCenterX(), title.exactCenterY(), 0))
        }
        shadowOf(Looper.getMainLooper()).idle()
        TestDirectory.awaitMain { server.received("api/v1/eid/e1/appscript/banner/tapped") != null }
    }

    @Test
    fun aDurationHidesTheBannerWhenItIsUp() {
        receive(1000)
        var expanded = false
        // 25 steps of 100 ms make 2.5 s, longer than the half-second delay plus the 1 s duration.
        // expanded records whether any step saw the sheet expanded.
        repeat(25) {
            pass(100)
            expanded = expanded || behavior.state == BottomSheetBehavior.STATE_EXPANDED
        }
        assertTrue("shown for a while", expanded)
        assertEquals(BottomSheetBehavior.STATE_HIDDEN, behavior.state)
        assertNotEquals(View.VISIBLE, sheet.visibility)
    }

    @Test
    fun aBroadcastWithoutDataShowsNoSheet() {
        // Comparing child counts catches any sheet being added.
        val before = coordinator.childCount
        receive(0, data = null)
        pass(1000)
        assertEquals(before, coordinator.childCount)
    }
}
