/*
 * Sets shared activation info with three pages (public login, SSO and third-party login) and
 * drives their presenters through recording view proxies. openFromList runs before each page
 * presenter is made and passes the page's type and its index in the configuration. Typed input
 * lives in a mutable map that the proxy reads through getValueFromViewWithTag, so a test types by
 * writing to the map and then notifies the presenter. Requests go to a local test server. The
 * assertions read the recorded view calls and their arguments, and for the third-party page the
 * accounts stored in the database.
 */
package app

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.android.models.ActivationInfo
import o.ActivationPublicLoginContract
import o.AppBehindProtection
import o.SsoLoginContract
import o.SsoLoginPresenter
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
 * The public and SSO login pages (PublicLoginPresenter, SsoLoginPresenter) on the login configuration:
 * the public page builds its form, keeps its button off until the mandatory fields are filled, asks
 * the page's endpoint and opens the confirmation page for the address (an endpoint that fails shows
 * the activation error); the SSO page opens its endpoint in the browser; the third-party page asks its
 * endpoint with the typed fields, stores the account it names and installs its only invitation. (The fragments' onCreate
 * begins in protection code, README: the presenters are tried behind it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PublicAndSsoLoginTest {
    private lateinit var server: LocalServer
    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())
    /**
     * Values by field tag. A tag that was never typed reads as empty text.
     */
    private val typed = mutableMapOf<String, String>()
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // The sso endpoint is an absolute url on the test server, while the public and third-party
        // endpoints are relative paths.
        BaseActivationPresenter.activationInfo = ObjectMapperFactory.getObjectMapper().readValue("""{"i18n":{},"pages":[
            {"type":"public_login","endpoint":"public/login","form":{
                "email":{"type":"email","label":"E-mail","placeholder":"","order":1},
                "company":{"type":"text","label":"Company","placeholder":"","order":2,"optional":true}}},
 {"type":"sso","endpoint":"${server.url}sso/start"},
            {"type":"third_party_login","endpoint":"tpl/login","form":{"member":{"type":"text","label":"Member","placeholder":"","order":1}}}]}""", ActivationInfo::class.java)
    }

    @After
    fun stopServer() = server.stop()

    private inline fun <reified V> page(): V = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(V::class.java)) { _, method, args ->
        calls.add(method.name to args.orEmpty().toList())
        // getValueFromViewWithTag looks up its first argument in typed, and every other method
        // returns null.
        when (method.name) { "getLifecycleOwner" -> owner; "getValueFromViewWithTag" -> typed[args!![0]].orEmpty(); else -> null }
    } as V

    /**
     * The later of enableButton or disableButton. last throws if neither was ever recorded.
     */
    private fun lastButtonState() = calls.map { it.first }.last { it == "enableButton" || it == "disableButton" }

    /** The activation list opens the page of [type] at [position] (its page of the configuration). */
    private fun openFromList(type: String, position: Int) =
        ActivationListPresenter(page<ActivationListContract.View>()).onActivationTypeSelected(type, position)

    private fun publicPage(): PublicLoginPresenter {
        openFromList("public_login", 0)
        return PublicLoginPresenter(page<ActivationPublicLoginContract.ActivationPublicLoginView>()).apply { load() }
    }

    @Test
    fun thePublicFormAsksItsEndpointAndOpensTheConfirmation() {
        server.store("public/login", """{"url":""}""")
        val presenter = publicPage()
        // Fields are added in order of their order values, email (1) before company (2). The field
        // tag is the second argument.
        assertEquals(listOf("email", "company"), calls.filter { it.first == "addTextInputField" }.map { it.second[1] })
        // Email is mandatory and still empty, so the button starts off. Company is optional and
        // does not count.
        assertEquals("disableButton", lastButtonState())
        typed["email"] = "ann@example.org"
        presenter.onFieldChanged()
        // Typing only the mandatory email and reporting the change turns the button on.
        assertEquals("enableButton", lastButtonState())
        presenter.submit()
        TestDirectory.awaitMain { calls.any { it.first == "showActivationSuccess" } }
        val confirmation = calls.first { it.first == "showActivationSuccess" }.second[0] as Bundle
        assertEquals("ann@example.org", confirmation.getString("user_email"))
        assertTrue(confirmation.getBoolean("is_public_activation"))
    }

    @Test
    fun aFailingEndpointShowsTheActivationError() {
        // No answer is stored for public/login in this test, so the request fails and the
        // activation error is shown.
        typed["email"] = "ann@example.org"
        publicPage().submit()
        TestDirectory.awaitMain { calls.any { it.first == "showActivationError" } }
    }

    @Test
    fun theThirdPartyFormStoresItsAccountAndInstallsItsOnlyInvitation() {
        server.store("tpl/login", """{"account_name":"ann","invitations":[{"actcode":"DEMO2026"}]}""")
        openFromList("third_party_login", 2)
        val presenter = ThirdPartyLoginPresenter(page<o.ThirdPartyLoginContract.View>())
        presenter.start()
        // With member still empty, the continue click marks that field in error instead of
        // sending.
        presenter.onContinueClicked()
        assertTrue(calls.any { it.first == "showErrorOnTextInputFieldWithTag" })
        typed["member"] = "42"
        presenter.onContinueClicked()
        TestDirectory.awaitMain { calls.any { it.first == "installEvent" } }
        // installEvent receives exactly the activation code of the single invitation.
        assertEquals(listOf<Any?>("DEMO2026"), calls.first { it.first == "installEvent" }.second)
        // The first value of the accounts flow. single also asserts that exactly one account was
        // stored.
        val account = kotlinx.coroutines.runBlocking { Injection.getDatabase().appDao().accounts().first() }.single()
        // The stored account takes account_name as its identifier and the typed form fields as its
        // credentials.
        assertEquals("ann" to mapOf("member" to "42"), account.identifier to account.credentials)
    }

    @Test
    fun ssoOpensItsEndpointInTheBrowser() {
        // start() applies the theme's button colours, whose default colour is an empty (hidden) string
        // here: Color.parseColor throws (README); the page is tried from its button state on.
        openFromList("sso", 1)
        val presenter = SsoLoginPresenter(page<SsoLoginContract.View>())
        // updateButtonState is called directly in place of start.
        presenter.updateButtonState()
        assertEquals("enableButton", lastButtonState())
        presenter.onActivationButtonClicked()
        // The click first reports onActivationStart and then asks the view to open the endpoint
        // url. These are the last two recorded calls.
        assertEquals(listOf("onActivationStart" to emptyList<Any?>(), "openActivationUrl" to listOf("${server.url}sso/start")), calls.takeLast(2))
    }
}
