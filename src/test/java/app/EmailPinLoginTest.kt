/*
 * Opens the PIN page in the launched activity with an address and temporary token, as the e-mail
 * page does, and types into the hidden digit field that feeds the six boxes. @Before primes the
 * local directory with a PIN for that address and token, and @After stops it. A right PIN stores
 * an e-mail account with the token the directory issued and moves on to the event list. A wrong
 * one shows the line under the boxes and clears them after two seconds on the main looper.
 * Outcomes are read from the directory's received requests and the app's account database.
 */
package app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.honda.travelhq.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.eventlist.EventListViewModel
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.utils.ObjectMapperFactory
import core.ActivationHelper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.EventListAction
import org.junit.After
import org.junit.Assert.assertEquals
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
 * The PIN of the activation e-mail typed on the PIN page (dest_email_success: ActivationEmailSuccessFragment
 * with EmailPinLoginPresenter and its DigitView): the digits fill the boxes, a full PIN goes to the
 * directory's `tokens/invitations/validate` with the page's temporary token; the token it answers signs
 * the e-mail account in (SessionManager -> ActiveEventHelper.saveEmailAccount) and opens the event list;
 * a refused PIN shows the invalid-code line and empties the boxes 2 s later.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailPinLoginTest {
    private lateinit var server: LocalServer

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        BaseActivationPresenter.activationInfo = ActivationHelper.loadFallbackActivationInfo()
        server = TestDirectory.start()
        // Primes the directory so PIN 482913 with token tmp-1 is accepted for this address; any
        // other code is refused.
        server.mailPin("ann@example.org", "tmp-1", "482913")
    }

    @After
    fun stopServer() = server.stop()

    /** The PIN page as the e-mail page opens it, in PrireRoActivity. */
    private fun pinPage(): Fragment {
        val activity = AppBehindProtection.launch()
        // Uses the same argument keys the e-mail page sends: the address and the temporary token.
        activity.navController.navigate(R.id.to_fragment_email_success,
            bundleOf("user_email" to "ann@example.org", "temporary_pin_token" to "tmp-1"))
        // Runs the navigation and fragment transactions so the PIN fragment exists before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()
        // The PIN fragment is the last child of the primary navigation host fragment.
        return activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()
    }

    /**
     * The six boxes in order, read as text.
     */
    private fun Fragment.boxes() = listOf(R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4, R.id.digit5)
        .map { requireView().findViewById<TextView>(it).text.toString() }

    /**
     * Setting the hidden field's text stands for typing; the page copies it one digit per box.
     */
    private fun Fragment.type(digits: String) = requireView().findViewById<TextView>(R.id.hiddenDigitText).setText(digits)

    @Test
    fun typedDigitsFillTheBoxesAndTheRightPinSignsTheAccountIn() {
        val page = pinPage()
        page.type("48")
        // Two digits fill the first two boxes and leave the other four empty.
        assertEquals(listOf("4", "8", "", "", "", ""), page.boxes())
        page.type("482913")
        assertEquals(listOf("4", "8", "2", "9", "1", "3"), page.boxes())

        // The event list opened after the sign-in ends in protection code (its adapter, README).
        val ended = runCatching { TestDirectory.awaitMain { false } }.exceptionOrNull()
        // The wait has no condition to meet, so it ends only by an exception thrown as the event
        // list opens; asserting its message shows the sign-in got that far.
        assertEquals("hidden class table not present", ended?.message)
        val sent = ObjectMapperFactory.getObjectMapper().readValue(server.received("tokens/invitations/validate"), Map::class.java)
        // The directory got the typed code together with the page's temporary token.
        assertEquals("482913" to "tmp-1", sent["code"] to sent["token"])
        // Exactly one account is stored after the sign-in.
        val account = runBlocking { Injection.getEventApiClient().database().appDao().accounts().first() }.single()
        assertEquals("ann@example.org" to DBAccount.Type.Email, account.identifier to account.type)
        // The account keeps the only token the directory issued for this address.
        assertEquals(server.tokensOf("ann@example.org").single(), account.token)
        // The account's endpoint is the current environment's directory.
        assertEquals(o.Environment.current.directoryUrl, account.endpoint)
    }

    @Test
    fun theEventListTheSignInOpensInstallsTheAccountsOnlyInvitation() {
        // Gives the account one invitation, which the list should offer to install by its actcode
        // DEMO2026.
        server.addAccount("ann@example.org", "spring-summit",
            """[{"eid":"demo","pid":"p1","actcode":"DEMO2026","title":"Spring Summit","start_date":1780000000,"end_date":1780090000}]""")
        val page = pinPage()
        // Kept before typing, because the sign-in navigates away from the page.
        val activity = page.requireActivity()
        page.type("482913")
        // The list's view ends in protection code (its adapter, README); its view model is made before, in onCreate.
        runCatching { TestDirectory.awaitMain { false } }
        val host = activity.supportFragmentManager.primaryNavigationFragment!!
        val list = host.childFragmentManager.fragments.filterIsInstance<EventListFragment>().single()
        // Same provider owner as the fragment, so this returns its existing model, not a new one.
        val model = ViewModelProvider(list)[EventListViewModel::class.java]
        val actions = mutableListOf<EventListAction?>()
        model.eventActions.observeForever { actions.add(it) }
        // An empty observer keeps the rows LiveData active while the actions are awaited.
        model.eventsRowList.observeForever { }
        TestDirectory.awaitMain { actions.isNotEmpty() }
        // Exactly one action: install the invitation whose code is DEMO2026.
        assertEquals(EventListAction(EventListActionType.INSTALL_INVITATION, "DEMO2026"), actions.single())
    }

    @Test
    fun aRefusedPinShowsTheInvalidLineAndEmptiesTheBoxesAfterTwoSeconds() {
        val page = pinPage()
        page.type("111111")
        // The invalid line is the second child of the boxes' parent and is found by position.
        val invalidLine = (page.requireView().findViewById<View>(R.id.digitViewLayout).parent as ViewGroup).getChildAt(1)
        TestDirectory.awaitMain { invalidLine.visibility == View.VISIBLE }
        // The directory's error code 1161: the invalid-PIN text.
        assertEquals(o.LocalizedTranslator.getInstance().localize("activation.email_login_screen.invalid_pin_code"),
            (invalidLine as TextView).text.toString())
        // The wrong code was still sent to the directory.
        assertEquals("111111", server.received("tokens/invitations/validate")!!.let {
            ObjectMapperFactory.getObjectMapper().readValue(it, Map::class.java)["code"] })
        // No token was issued for the address.
        assertTrue(server.tokensOf("ann@example.org").isEmpty())

        // 1.9 s in, still short of the 2 s delay, so the first box still shows 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertEquals("1", page.boxes()[0])
        // 200 ms more makes 2.1 s, past the delay, so all six boxes are empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(List(6) { "" }, page.boxes())
        // A refused PIN stores no account.
        assertTrue(runBlocking { Injection.getEventApiClient().database().appDao().accounts().first() }.isEmpty())
    }
}
