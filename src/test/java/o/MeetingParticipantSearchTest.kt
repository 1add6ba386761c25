/*
 * Setup puts an event on a local server and hosts NewMeetingNavUi in an activity, capped at
 * CREATED. It inflates the meeting layout itself and wires it with onViewCreated. It then
 * allocates a MeetingNavPresenter without a constructor and sets by reflection the fields the
 * tests reach. Searches go through searchForParticipants, and their results are read from the
 * auto-complete field's adapter, which the presenter shares. Other tests change the presenter's
 * recipients, locations and create inputs directly and check the laid-out views or the create
 * button.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.models.Recipient
import com.prirero.android.modules.meeting.NewMeetingNavUi
import com.prirero.android.utils.ObjectMapperFactory
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import server.LocalServer
import server.TestDirectory

/**
 * The new meeting screen's participant search (`MeetingNavPresenter.searchForParticipants`, as
 * NewMeetingNavUi's field launches it) on the screen's own views: the presenter's construction is
 * protection code (README), so it is allocated without it and given the screen's adapter and the
 * locator's script executor, as the constructor would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MeetingParticipantSearchTest {
    private lateinit var server: LocalServer
    private lateinit var presenter: MeetingNavPresenter
    private lateinit var field: AutoCompleteTextView
    private lateinit var root: View

    @Before
    fun openMeetingScreen() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        AppBehindProtection.openEvent(PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url })
        // The theme is set on the activity before setup, so the layout inflated from it resolves
        // the app's theme attributes.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.Theme_PrireRo) }.setup().get()
        val ui = NewMeetingNavUi()
        // Capped at CREATED, the fragment never makes a view of its own. The layout inflated next
        // takes its place.
        activity.supportFragmentManager.beginTransaction().add(ui, "meeting").setMaxLifecycle(ui, Lifecycle.State.CREATED).commitNow()
        root = LayoutInflater.from(activity).inflate(R.layout.fragment_newmeeting_nav, null)
        activity.setContentView(root)
        // Called by hand on the inflated root, so the fragment sets up these views, the field's
        // adapter included.
        ui.onViewCreated(root, null)
        field = root.findViewById(R.id.participantsAutoCompleteContainerEdit)
        // allocateInstance creates the presenter without running any constructor. Every field
        // starts null or zero, so each one a test reaches is set below.
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        presenter = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, MeetingNavPresenter::class.java) as MeetingNavPresenter
        ReflectionHelpers.setField(presenter, "fragment", ui)
        // The presenter and the field share one adapter, which is why offers() can read the search
        // results from the field.
        ReflectionHelpers.setField(presenter, "recipientAdapter", field.adapter)
        ReflectionHelpers.setField(presenter, "appScriptsExecutor", Injector.appScriptsExecutor())
        // Ben is already picked
        ReflectionHelpers.setField(presenter, "recipients", mutableListOf<RecipientEntry>(RecipientItem(Recipient("p2", "Ben Ode"))))
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Lists what the field's adapter currently holds, in order.
     */
    private fun offers() = (0 until field.adapter.count).map { field.adapter.getItem(it) }

    @Test
    fun aNameOffersTheScriptsParticipantsNotYetPicked() {
        // The script returns p2 and p3. p2 is already picked in setup.
        server.store("api/v1/eid/e1/appscript/chats/participants_search",
            """[{"id":"p2","fname":"Ben","lname":"Ode"},{"id":"p3","fname":"Bea","lname":"Ruiz"}]""")
        runBlocking { presenter.searchForParticipants("Be") }
        // The search term is sent inside the request body's params.
        assertEquals(mapOf("searchTerm" to "Be"), ObjectMapperFactory.getObjectMapper()
            .readValue(server.received("api/v1/eid/e1/appscript/chats/participants_search"), Map::class.java)["params"])
        // p2 is left out because it is already a recipient, so only p3 is offered.
        assertEquals(listOf("p3"), offers().map { (it as RecipientItem).recipient.id })
        assertTrue(field.isPopupShowing)
        assertEquals("Be", presenter.searchQuery)
    }

    @Test
    fun thePickedParticipantsAndTheRoomsShowOneUnderAnother() {
        // Set here because only the adding and location calls below use the event holder, and
        // allocateInstance left it null.
        ReflectionHelpers.setField(presenter, "eventHolder", Injector.eventHolder())
        presenter.addRecipient(RecipientItem(Recipient("p3", "Bea Ruiz")))
        presenter.addRecipient(RecipientItem(Recipient("p4", "Cy Lund")))
        ReflectionHelpers.setField(presenter, "locationSuggestions", listOf(
            LocationSuggestion("r1", "Room 1", "Floor 1", false, 4), LocationSuggestion("r2", "Room 2", "Floor 2", false, 8)))
        presenter.toggleLocationSuggestions()
        // An exact 480 by 4000 measure gives the rows real sizes, so their positions can be
        // compared.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 480, 4000)
        for (list in listOf(R.id.participantsContainerList, R.id.locationsContainerList).map { root.findViewById<ViewGroup>(it) }) {
            assertEquals(2, list.childCount)
            val (first, second) = (0 until 2).map { list.getChildAt(it) }
            assertTrue(first.height > 0)
            // Equal edges mean the second row begins where the first ends: stacked, with no
            // overlap and no gap.
            assertEquals(first.bottom, second.top)
        }
    }

    @Test
    fun removingTheLastParticipantDisablesCreate() {
        val ben = RecipientItem(Recipient("p2", "Ben Ode"))
        // One recipient, a title, a location, a start time and a duration: every input the create
        // button checks is present.
        ReflectionHelpers.setField(presenter, "recipients", mutableListOf<RecipientEntry>(ben))
        ReflectionHelpers.setField(presenter, "title", "Planning")
        ReflectionHelpers.setField(presenter, "location", "Room 1")
        presenter.startTime = 1_900_000_000_000L
        presenter.duration = 30
        // updateCreateButton is private and is called by reflection to set the button's state
        // before the removal.
        ReflectionHelpers.callInstanceMethod<Unit>(presenter, "updateCreateButton")
        val create = root.findViewById<View>(R.id.createButton)
        assertTrue(create.isEnabled)

        // Removing Ben leaves no recipients, and that alone turns create off.
        presenter.removeRecipient(ben)
        assertFalse(create.isEnabled)
    }

    @Test
    fun anEmailIsOfferedAsAnExternalInvitee() {
        // No script response is stored for this: an email address is offered as an external
        // invitee.
        runBlocking { presenter.searchForParticipants("ana@example.org") }
        // The popup opens later than the call returns, so the test waits for it.
        TestDirectory.awaitMain { field.isPopupShowing }
        assertEquals(listOf(ExternalEntry("ana@example.org")), offers())
    }

    @Test
    fun aNodeThatIsDownOffersNothingAndThrowsNothing() {
        // Stopping the server first makes the search request fail.
        server.stop()
        runBlocking { presenter.searchForParticipants("Be") }
        assertEquals(emptyList<Any>(), offers())
        assertFalse(field.isPopupShowing)
    }
}
