/*
 * Robolectric tests that build menu rows through RowViewBuilder inside a launched app, then check
 * what a user sees and what a tap does. Setup launches the activity and takes the nested primary
 * navigation fragment as the screen. A tap's alert is then looked up in that screen's child
 * fragment manager. Rows are parsed from JSON into RowNavDoc by the shared object mapper, so each
 * test sets the row type, mapping, data source and theme itself. Tests idle the main looper after
 * a tap because the alert is shown by posted work.
 */
package app

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.node.MissingNode
import com.honda.travelhq.R
import com.prirero.android.fragments.AlertDialogFragment
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * RowViewBuilder, which builds the app menu's rows (EnumNavView) through o.RowInflater.inflate: a text
 * row shows its mapped title; a row with a data source is bound again once the source answers, its
 * taps then rendered with the answer; a tap runs the row's tap targets on the screen; with no screen a
 * row takes no taps; a text row whose theme gives a `disclosure_color` shows its arrow. (EnumNavView
 * itself is made with its theme, EventTheme.getNav for an `enum_nav`
 * doc, which is protection code, README: rows are built as it builds them, with no event open.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RowViewBuilderTest {
    /**
     * Rows built with this screen get tap handlers whose alerts land in its child fragment
     * manager, which alertTitle searches.
     */
    private lateinit var screen: Fragment
    /**
     * Only supplies the context and layout parent the rows are inflated with.
     */
    private lateinit var parent: FrameLayout

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        val activity = AppBehindProtection.launch()
        // Two levels of primaryNavigationFragment: the activity's host fragment, then the screen
        // it shows. If either is null, setup fails before any test runs.
        screen = activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        parent = FrameLayout(activity)
    }

    /**
     * Builds a text row titled by title, whose one tap target opens an alert titled "Open
     * <title>". more is pasted just before the closing brace, so it must start with a comma, as in
     * the data source test.
     */
    private fun row(title: String, more: String = ""): RowNavDoc = ObjectMapperFactory.getObjectMapper().readValue(
        """{"_id":"nav_agenda","navtype":"row_nav","render":{"row_type":"txtrow_nav","params":{"mapping":{"title":"$title"}}},
            "on":[{"event":"tap","target":"prirero://alert?{\"title\":\"Open $title\",\"message\":\"\"}"}]$more}""",
        RowNavDoc::class.java
    )

    private fun View.title() = findViewById<TextView>(R.id.title).text.toString()

    /**
     * Gives null when no dialog tagged alert_dialog exists, which is how the no-screen test sees
     * that nothing was shown.
     */
    private fun alertTitle(): String? = (screen.childFragmentManager.findFragmentByTag("alert_dialog") as AlertDialogFragment?)
        ?.requireDialog()?.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)?.text?.toString()

    @Test
    fun aRowShowsItsTitleAndATapRunsItsTarget() {
        // With MissingNode as the data the mapping has nothing to fill, so "Agenda" shows as
        // written.
        val view = RowViewBuilder(screen).buildRow(row("Agenda"), MissingNode.getInstance(), parent)
        assertEquals("Agenda", view.title())
        view.performClick()
        // Without idling, the alert posted by the tap would not exist yet and alertTitle would
        // return null.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Open Agenda", alertTitle())
    }

    @Test
    fun aRowIsBoundAgainWithItsDataSourceAnswer() {
        // The title is the template {{name}} and the enum source answers {"name":"Live"}. Once the
        // row is bound again the title reads "Live", and the tap target renders to "Open Live".
        val view = RowViewBuilder(screen).buildRow(row("{{name}}", ""","ds":{"type":"enum","source":{"name":"Live"}}"""), MissingNode.getInstance(), parent)
        // Polls on the main thread because the source's answer arrives after buildRow returns.
        TestDirectory.awaitMain { view.title() == "Live" }
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Open Live", alertTitle())
    }

    @Test
    fun aTextRowWhoseThemeGivesADisclosureColourShowsItsArrow() {
        // Both the single-line and the double-line text row must honour the theme's
        // disclosure_color.
        for (type in listOf("txtrow_nav", "txtdblrow_nav")) {
            val doc = ObjectMapperFactory.getObjectMapper().readValue(
                """{"_id":"nav_agenda","navtype":"row_nav","render":{"row_type":"$type","params":{"mapping":{"title":"Agenda"},"theme":{"disclosure_color":"#ff0000"}}}}""",
                RowNavDoc::class.java)
            val view = RowViewBuilder(screen).buildRow(doc, MissingNode.getInstance(), parent)
            // The row type is the assertion message, so a failure names the type whose arrow
            // stayed hidden.
            assertEquals(type, View.VISIBLE, view.findViewById<View>(R.id.image_arrow)?.visibility)
        }
    }

    /** The app menu's view finds the scroller and rows' container of its layout, then reads its theme: protection code (README). */
    @Test
    fun theAppMenusViewGetsPastItsViewsToItsTheme() {
        val doc = ObjectMapperFactory.getObjectMapper().readValue("""{"_id":"nav_menu","navtype":"enum_nav"}""", NavDoc::class.java) as EnumNavDoc
        val root = LayoutInflater.from(parent.context).inflate(R.layout.navigation_view_enum, parent, false)
        // The enum view is built directly on the inflated navigation_view_enum layout, and its
        // constructor is expected to throw.
        val thrown = assertThrows(Throwable::class.java) { EnumNavView(EnumNavFragment(), doc, root) }
        // Walks the cause chain to its innermost throwable and compares that message, so wrapping
        // exceptions added on the way do not matter.
        assertEquals("hidden class table not present", generateSequence(thrown) { it.cause }.last().message)
    }

    @Test
    fun withoutAScreenARowTakesNoTaps() {
        // The no-argument builder has no screen: the row must carry no click listener at all, and
        // no alert can appear.
        val view = RowViewBuilder().buildRow(row("Agenda"), MissingNode.getInstance(), parent)
        assertFalse(view.hasOnClickListeners())
        assertNull(alertTitle())
    }
}
