/*
 * Runs the recovery and reset presenters against dynamic proxies of their view interfaces and a
 * local test directory. Each proxy records every call and its arguments in a shared list, and
 * answers from a table of method names to values. It also hands out a lifecycle owner that stays
 * resumed, so presenters can read typed input and observe a lifecycle as if they were on screen.
 * Setup starts the locator and the server, stores a login configuration, loads the activation info
 * and gives the shadow network internet. The tests check the request bodies the server received
 * and the latest view calls recorded.
 */
package app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.prirero.android.utils.ObjectMapperFactory
import core.ActivationHelper
import o.AppBehindProtection
import o.ResetPasswordContract
import o.ResetPasswordPresenterImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.LocalServer
import server.TestDirectory
import java.lang.reflect.Proxy
import java.util.Collections

/**
 * Password recovery and reset: the recovery page (RecoverPasswordPresenter, as
 * ActivationAccountRecoverPasswordFragment makes it with the app's scheme) asks the directory to send
 * the reset mail and opens the "mail sent" page for the address; the reset page
 * (ResetPasswordPresenterImpl) saves the new password once both fields match and goes on to the login
 * page. (The fragment's onCreate begins in protection code, README: the presenters are tried behind it,
 * with a view that records what they ask of it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PasswordRecoveryTest {
    private lateinit var server: LocalServer
    /**
     * Calls may arrive on threads other than the test's, hence the synchronised list. call holds
     * the list's lock while it searches.
     */
    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())
    /**
     * Stays resumed for the whole test and is returned whenever a presenter asks its view for a
     * lifecycle owner.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // The directory answers login_conf with a single account_login page and no translations.
        server.store("login_conf", """{"pages":[{"type":"account_login"}],"i18n":{}}""")
        BaseActivationPresenter.activationInfo = ActivationHelper.loadActivationInfo()
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Methods not named in answers return null. That suits methods returning objects or nothing; a
     * primitive return type would throw when the proxy unboxes null.
     */
    private inline fun <reified V> page(vararg answers: Pair<String, String>): V =
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { _, method, args ->
            calls.add(method.name to args.orEmpty().toList())
            // answers.toMap() is rebuilt on every call, and a repeated name keeps its last value.
            if (method.name == "getLifecycleOwner") owner else answers.toMap()[method.name]
        } as V

    /**
     * The most recent recorded call with that name, or null if the view never got one.
     */
    private fun call(name: String) = synchronized(calls) { calls.lastOrNull { it.first == name } }

    /**
     * Parses the body the server last received on path as a JSON map.
     */
    private fun sent(path: String) = ObjectMapperFactory.getObjectMapper().readValue(server.received(path), Map::class.java)

    @Test
    fun recoveryMailsTheAddressAndOpensTheSentPage() {
        server.store("account/password/recover", """{"ok":true}""")
        val presenter = RecoverPasswordPresenter("ann@example.org", "sampleclient",
            page<RecoverPasswordContract.View>("getEmailInputValue" to "ann@example.org"))
        presenter.start()
        presenter.onButtonClicked()
        TestDirectory.awaitMain { call("showRecoverSuccess") != null }
        // Both fields come from one request body: the typed address and the scheme given to the
        // constructor.
        assertEquals("ann@example.org", sent("account/password/recover")["email"])
        assertEquals("sampleclient", sent("account/password/recover")["scheme"])
        // The bundle handed to showRecoverSuccess carries the sent page's arguments.
        val page = call("showRecoverSuccess")!!.second[0] as Bundle
        assertEquals("ann@example.org", page.getString("user_email"))
        assertTrue(page.getBoolean("is_recover_password"))
    }

    @Test
    fun theSentPageNamesTheAddressTypedOverTheGivenOne() {
        server.store("account/password/recover", """{"ok":true}""")
        val presenter = RecoverPasswordPresenter("ann@example.org", "sampleclient",
            page<RecoverPasswordContract.View>("getEmailInputValue" to "ann.lee@example.org"))
        presenter.start()
        presenter.onButtonClicked()
        TestDirectory.awaitMain { call("showRecoverSuccess") != null }
        // The constructor's address and the typed one differ, and both the request and the sent
        // page use the typed one.
        assertEquals("ann.lee@example.org", sent("account/password/recover")["email"])
        assertEquals("ann.lee@example.org", (call("showRecoverSuccess")!!.second[0] as Bundle).getString("user_email"))
    }

    @Test
    fun recoveryChecksTheAddressThenTellsWhenTheDirectoryRefuses() {
        // The incomplete address is rejected before any request: the field error is shown and the
        // server receives nothing.
        presenterFor("ann@example").onButtonClicked()
        assertTrue(call("showErrorOnEmailInputField") != null)
        assertNull("nothing sent", server.received("account/password/recover"))

        server.store("account/password/recover", """{"ok":false}""")
        presenterFor("nobody@example.org").onButtonClicked()
        TestDirectory.awaitMain { call("showToastMessage") != null }
        // Of all the button calls, showButton comes last, so the button is back after the refusal.
        assertEquals("showButton", calls.map { it.first }.last { it.endsWith("Button") })
        assertNull(call("showRecoverSuccess"))
    }

    private fun presenterFor(input: String) =
        RecoverPasswordPresenter(input, "sampleclient", page<RecoverPasswordContract.View>("getEmailInputValue" to input))

    @Test
    fun resetSavesTheMatchingPasswordAndOpensTheLoginPage() {
        server.store("account/password/change", """{"ok":true}""")
        val presenter = ResetPasswordPresenterImpl("reset-token",
            page<ResetPasswordContract.ResetPasswordView>("getPasswordInputValue" to "n3w-Pass", "getPasswordConfirmationInputValue" to "n3w-Pass"))
        presenter.bindTexts()
        // Both fields read n3w-Pass, so the confirmation check enables the button.
        presenter.onPasswordConfirmationChanged()
        assertEquals("enableButton", calls.map { it.first }.last { it.endsWith("Button") })
        presenter.submit()
        TestDirectory.awaitMain { call("showAccountLoginFragment") != null }
        // The change request carries exactly two fields: the token from the constructor and the
        // new password.
        assertEquals(mapOf("token" to "reset-token", "newPassword" to "n3w-Pass"), sent("account/password/change"))
    }

    @Test
    fun resetKeepsTheButtonOffUntilBothMatchAndShowsARefusal() {
        server.store("account/password/change", """{"ok":false}""")
        val presenter = ResetPasswordPresenterImpl("reset-token",
            page<ResetPasswordContract.ResetPasswordView>("getPasswordInputValue" to "n3w-Pass", "getPasswordConfirmationInputValue" to "n3w-Pas"))
        // The confirmation is one letter short of the password, so the button is disabled.
        presenter.onPasswordConfirmationChanged()
        assertEquals("disableButton", calls.map { it.first }.last { it.endsWith("Button") })
        // Submitting anyway ends in an error dialog, because the directory answers ok false, and
        // the login page never opens.
        presenter.submit()
        TestDirectory.awaitMain { call("showErrorDialog") != null }
        assertFalse(calls.any { it.first == "showAccountLoginFragment" })
    }
}
