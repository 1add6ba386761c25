/*
 * Builds ActivationPagePresenter with a recording proxy view and the bundled fallback
 * configuration, then clicks the page's button to send or refuse a typed address. The
 * configuration must be in BaseActivationPresenter.activationInfo before the presenter starts,
 * which @Before ensures. The success test serves a token from the local directory and reads back
 * the request it received. The failure test first tries a malformed address, which is refused on
 * the page, then a well-formed one with no server listening.
 */
package app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import com.prirero.android.utils.ObjectMapperFactory
import common.ActivationEmailContract
import core.ActivationHelper
import o.AppBehindProtection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * E-mail activation (the e-mail page's presenter, app.ActivationPagePresenter, with EmailActivationTask):
 * a typed address is sent to the directory's `activation/email` with the page's index, and the PIN
 * page opens with the temporary PIN token the directory answered; a malformed address is refused on
 * the page, and with the directory down the page shows the connectivity error. (ActivationEmailFragment's
 * onCreate begins in protection code, README: the presenter is tried behind it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EmailActivationTest {
    /**
     * Synchronized because the activation task may record calls off the main thread while the test
     * reads them.
     */
    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        // The bundled fallback configuration, so no directory is needed to set the page up.
        BaseActivationPresenter.activationInfo = ActivationHelper.loadFallbackActivationInfo()
    }

    /**
     * Built with null arguments; the proxy returns the typed text from getEmailInputValue and null
     * from every other method.
     */
    private fun page(typed: String) = ActivationPagePresenter(null,
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivationEmailContract.View::class.java)) { _, method, args ->
            calls.add(method.name to args.orEmpty().toList()); if (method.name == "getEmailInputValue") typed else null
        } as ActivationEmailContract.View).apply { start() }

    /**
     * Locks the list while searching so a call added by the task cannot change it mid-read;
     * returns the latest call of that name, or null.
     */
    private fun call(name: String) = synchronized(calls) { calls.lastOrNull { it.first == name } }

    @Test
    fun anAddressIsSentAndThePinPageOpensWithTheToken() {
        val server = TestDirectory.start()
        server.store("activation/email", """{"token":"pin-123"}""")
        try {
            // The page as the activation list opened it: the first page of the configuration.
            page("ann@example.org").apply { showPage("standard", 0) }.onButtonClicked()
            // Waits until the presenter asks for the PIN page.
            TestDirectory.awaitMain { call("showActivationSuccess") != null }
            val sent = ObjectMapperFactory.getObjectMapper().readValue(server.received("activation/email"), Map::class.java)
            // Index 0 is the position passed to showPage, sent as "page" together with the
            // address.
            assertEquals("ann@example.org" to 0, sent["email"] to sent["page"])
            val pin = call("showActivationSuccess")!!.second[0] as Bundle
            assertEquals("pin-123", pin.getString("temporary_pin_token"))
            assertEquals("ann@example.org", pin.getString("user_email"))
            // An e-mail activation, not an account one, so the flag is false.
            assertFalse(pin.getBoolean("is_account_activation"))
        } finally {
            server.stop()
        }
    }

    @Test
    fun aMalformedAddressIsRefusedAndADownDirectoryShowsTheError() {
        TestDirectory.url // a free port on this machine, no server on it
        page("ann@example").onButtonClicked()
        // The refusal happens before any request: the last recorded call is already the field
        // error.
        assertEquals("showErrorOnTextInputField", calls.last().first)

        page("ann@example.org").onButtonClicked()
        TestDirectory.awaitMain { call("showBackEndErrorDialog") != null }
        // The error dialog's second argument is the connectivity message key.
        assertEquals("instantiation.activation_connectivity_problem", call("showBackEndErrorDialog")!!.second[1])
        // No PIN page follows a failed request.
        assertNull(call("showActivationSuccess"))
    }
}
