/*
 * Robolectric tests of CoreFragmentView on an empty screen added to the launched PrireRoActivity.
 * One pair of tests checks that showMessage puts a snackbar in the window while the screen is
 * shown and none once it is hidden. Another runs nav events with render values and finds the
 * resulting alert among the screen's child fragments. Each test idles the main looper before it
 * reads the window, so posted UI work has run.
 */
package common

import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.NavEvent
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.utils.RenderValues
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * common.CoreFragmentView, the view part of a screen (CoreFragment): showMessage shows a snackbar over
 * the screen while it is shown (no bottom bar in the activity) and nothing once it is hidden;
 * handleNavEvents runs each event's target, rendered with the values, on the screen, a failing target
 * not stopping the next.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CoreFragmentViewTest {
    private lateinit var activity: PrireRoActivity
    private lateinit var screen: CoreFragment

    /** The screen's view part, with its protected handleNavEvents at hand. */
    private inner class ScreenView : CoreFragmentView(screen, screen.requireView()) {
        /**
         * The inner class is built from the test's current screen and its view, so it must be
         * created after showScreen has committed the screen, because requireView throws before the
         * view exists.
         */
        fun run(events: List<NavEvent>, values: RenderValues) = handleNavEvents(events, values)
    }

    /** A screen with an empty view. */
    class Screen : CoreFragment() {
        /**
         * An empty FrameLayout is enough, since the tests only need the screen to have a view.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)
    }

    @Before
    fun showScreen() {
        AppBehindProtection.startLocator()
        activity = AppBehindProtection.launch()
        screen = Screen()
        // commitNow adds the screen to the activity's content at once, so its view exists when a
        // test builds ScreenView.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, screen).commitNow()
    }

    /**
     * Searches the whole window for the Material snackbar's text view; null means no snackbar was
     * shown.
     */
    private fun snackbarText(): String? = activity.window.decorView
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    @Test
    fun showMessageShowsASnackbarOnlyWhileTheScreenIsShown() {
        ScreenView().showMessage("Saved", Snackbar.LENGTH_SHORT)
        // Idling lets the snackbar's posted showing run before the window is searched.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Saved", snackbarText())
    }

    @Test
    fun aHiddenScreenShowsNoMessage() {
        val view = ScreenView()
        // The view part is built while the screen is shown, and the screen is hidden before
        // showMessage, so the check is against a hidden screen and not a removed one.
        activity.supportFragmentManager.beginTransaction().hide(screen).commitNow()
        view.showMessage("Saved", Snackbar.LENGTH_SHORT)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(snackbarText())
    }

    @Test
    fun navEventsRunTheirRenderedTargetsOnTheScreen() {
        // The first target names no existing function, and the second is an alert whose title
        // holds {{hall}}; rendered with hall set to Hall B, the title becomes Hall B opens.
        val events = ObjectMapperFactory.getObjectMapper().readValue(
            """[{"event":"tap","target":"prirero://nosuchfunction?{}"},
                {"event":"tap","target":"prirero://alert?{\"title\":\"{{hall}} opens\",\"message\":\"Now\"}"}]""",
            Array<NavEvent>::class.java
        ).toList()
        ScreenView().run(events, RenderValues(mapOf("hall" to "Hall B")))
        shadowOf(Looper.getMainLooper()).idle()
        // The alert shows as a child fragment of the screen, under the tag alert_dialog.
        val alert = screen.childFragmentManager.findFragmentByTag("alert_dialog") as AlertDialogFragment
        assertEquals("Hall B opens", alert.requireDialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle).text.toString())
    }
}
