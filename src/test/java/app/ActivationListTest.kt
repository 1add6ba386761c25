/*
 * Loads the login configuration through the activation data model, then builds the list presenter
 * over a recording proxy view, so each test can check the buttons added and the page a button
 * opens. The configuration must be stored in BaseActivationPresenter.activationInfo before the
 * presenter starts, so showList waits for it first. One test serves a two-page configuration from
 * the local directory. The other leaves no server on the directory's port, so the bundled fallback
 * with its single "standard" page is what loads.
 */
package app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.prirero.android.models.ActivationInfo
import com.prirero.android.models.result.NetworkResult
import o.AppBehindProtection
import o.DataModels
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory
import java.lang.reflect.Proxy

/**
 * The activation-method list: the login configuration loads as the welcome and activation pages load
 * it (ActivationDataModel.loadActivationInfoOnline: the directory's `login_conf`, else the bundled
 * login_conf_fallback.json) and ActivationListPresenter shows one button a page, which opens that
 * page. (The pages' observer of the loaded configuration and WelcomePresenter begin in protection
 * code, README: the list is tried from the loaded configuration on.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ActivationListTest {
    /**
     * Every call made on the proxy view, in order, as a method name and its argument list; shared
     * by showList and the assertions, so calls.last() is the latest thing the presenter asked for.
     */
    private val calls = mutableListOf<Pair<String, List<Any?>>>()
    /**
     * Held in RESUMED so the LiveData observer in showList is active at once, and the view's
     * getLifecycleOwner can hand the same owner to the presenter.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        TestDirectory.url // the directory's address: a free port on this machine, no server yet
    }

    /** Loads the configuration and shows the list; answers the buttons added (label, type, position). */
    private fun showList(): Pair<ActivationListPresenter, List<List<Any?>>> {
        // Set only from a Success result; loading and error results leave it null, so the wait
        // below keeps going until a configuration arrives.
        var loaded: ActivationInfo? = null
        DataModels.activationDataModel().loadActivationInfoOnline().observe(owner) { if (it is NetworkResult.Success) loaded = it.data }
        // The presenter reads activationInfo in start(), so it must not be built before the
        // observer has stored a configuration.
        TestDirectory.awaitMain { loaded != null }
        BaseActivationPresenter.activationInfo = loaded!!
        // The proxy answers getLifecycleOwner with owner and every other method with null, so each
        // view method the presenter calls is recorded, not drawn.
        val view = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ActivationListContract.View::class.java)) { _, method, args ->
            calls.add(method.name to args.orEmpty().toList()); if (method.name == "getLifecycleOwner") owner else null
        } as ActivationListContract.View
        // Filtered after start() has run, so each entry is the argument list of one addButton
        // call, read by the tests as label, type and position at indexes 0, 1 and 2.
        return ActivationListPresenter(view).apply { start() } to calls.filter { it.first == "addButton" }.map { it.second }
    }

    @Test
    fun oneButtonForEachConfiguredPageOpensThatPage() {
        val server = TestDirectory.start()
        server.store("login_conf", """{"pages":[{"type":"account_login","activationButtonTitle":"sign_in"},{"type":"sso"}],
            "i18n":{"sign_in":{"en":"Sign in"}}}""")
        try {
            val (presenter, buttons) = showList()
            // Positions follow the order of "pages" in the configuration: account_login at 0, sso
            // at 1.
            assertEquals(listOf("account_login" to 0, "sso" to 1), buttons.map { it[1] to it[2] })
            // The title key "sign_in" is resolved through the configuration's i18n table to its
            // "en" text.
            assertEquals("Sign in", buttons[0][0])
            presenter.onActivationTypeSelected("sso", 1)
            // Selecting the sso button at position 1 makes the presenter's last view call the
            // navigation to the sso fragment.
            assertEquals("showActivationSsoFragment", calls.last().first)
        } finally {
            server.stop()
        }
    }

    @Test
    fun withTheDirectoryDownTheBundledConfigurationShowsItsPage() {
        val (presenter, buttons) = showList()
        // With nothing listening on the directory's port, the loaded configuration is the
        // fallback, which has one page of type "standard".
        assertEquals(listOf("standard" to 0), buttons.map { it[1] to it[2] })
        presenter.onActivationTypeSelected("standard", 0)
        assertEquals("showActivationEmailLoginFragment", calls.last().first)
    }
}
