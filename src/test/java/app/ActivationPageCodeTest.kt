/*
 * Submits a typed activation code through ActivationPagePresenter and waits for the first of three
 * answers: opening the sync fragment, a reopen dialog, or the event-policy dialog. Each test
 * starts a fresh local directory in @Before and stops it in @After, so stored legal requirements
 * never carry over between tests. The view is a proxy that records every call and returns the
 * typed text from getEmailInputValue. The call list is synchronized because the presenter may
 * record answers from another thread while the test reads it.
 */
package app

import android.os.Bundle
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.ActivationEmailContract
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.LocalServer
import server.TestDirectory
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * A code typed on the activation page (app.ActivationPagePresenter, the e-mail page's presenter: input
 * without '@' is an event code): the directory's legal requirements for the code's event are asked
 * for consent first; with none, the sync screen opens for the code, unless an installed event has
 * that code: then the page asks whether to reopen it. (The page's fragment ends in protection code in onCreate, README: the view
 * here records what the presenter asks of it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationPageCodeTest {
    private lateinit var server: LocalServer
    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
    }

    @After
    fun stopServer() = server.stop()

    private fun view(input: String): ActivationEmailContract.View =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivationEmailContract.View::class.java)) { _, method, args ->
            calls.add(method.name to args.orEmpty().toList())
            // Only getEmailInputValue returns a value; every other view method answers null.
            if (method.name == "getEmailInputValue") input else null
        } as ActivationEmailContract.View

    private fun submit(input: String): Pair<String, List<Any?>> {
        // A fresh presenter for each submission, with an empty Bundle of arguments;
        // onButtonClicked reads the input through the proxy.
        ActivationPagePresenter(Bundle(), view(input)).onButtonClicked()
        val answers = listOf("showFragment", "showDialog", "showEventPolicyDialog")
        // Waits until one of the three outcomes is recorded; any earlier calls are skipped by
        // taking the first call whose name is an outcome.
        TestDirectory.awaitMain { calls.any { it.first in answers } }
        return calls.first { it.first in answers }
    }

    @Test
    fun typedCodeOpensTheSyncScreenForIt() {
        val (call, args) = submit("abc-123")
        assertEquals("showFragment", call)
        assertEquals(R.id.to_fragment_sync, args[0])
        // The sync screen gets the code exactly as typed, in lower case, under
        // activation_code_arg.
        assertEquals("abc-123", (args[1] as Bundle).getString("activation_code_arg"))
    }

    @Test
    fun codeOfAnInstalledEventAsksToReopenIt() {
        runBlocking {
            // The stored actCode is the upper-case form of what the test types, yet the typed code
            // still finds this event.
            Injection.getEventApiClient().storeEvent(PrireRoEvent().apply {
                eid = "e1"
                pid = "p1"
                appEIDPID = "e1p1"
                actCode = "ABC-123"
            })
        }
        val (call, args) = submit("abc-123")
        assertEquals("showDialog", call)
        // The fifth argument of showDialog is the code as typed.
        assertEquals("the code goes with the answer", "abc-123", args[4])
    }

    @Test
    fun legalRequirementsOfTheEventAreAskedFirst() {
        // Stored under the upper-case code, while the test types lower case, so the lookup reaches
        // it either way.
        server.store("legal/requirements/sampleclient/ABC-123", """{"legal_requirements":[{"id":"terms","label":"Terms of use"}]}""")
        val (call, args) = submit("abc-123")
        assertEquals("showEventPolicyDialog", call)
        // The policy dialog gets the code as typed and the list of requirements, of which only the
        // one with id "terms" is expected.
        assertEquals("abc-123", args[0])
        assertEquals("terms", (args[1] as List<*>).filterIsInstance<LegalRequirement>().single().id)
    }
}
