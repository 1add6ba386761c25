/*
 * Drives RebrandingPresenter through a reflective proxy view. The proxy logs every method name
 * with its arguments, answers the input value and the lifecycle owner, and returns null for
 * everything else. Setup serves one brand from the LocalServer directory, resumes the owner, sets
 * an earlier brand id and gives the activation presenter an activation info with a single SSO
 * page. Tests read the logged call names to see what the presenter asked of the view, and read
 * BrandSettings for the kept brand, waiting on the main thread for the lookup's result.
 */
package o

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import core.BrandSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
 * The rebranding activation page (o.RebrandingPresenter with o.RebrandingService): opening it clears
 * the brand, the button follows the input, a submitted brand is asked of the directory: a brand the
 * directory knows is kept (then the activation pages load again for it: loadActivationInfo, protection
 * code, README), an unknown one shows the error and leaves no brand. (No fragment of the first commit
 * shows this page: the view here records what the presenter asks of it.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RebrandingPresenterTest {
    private lateinit var server: LocalServer
    /**
     * Synchronized because the presenter may call the view off the test thread while the lookup
     * runs.
     */
    private val calls: MutableList<Pair<String, List<Any?>>> = Collections.synchronizedList(mutableListOf())
    /**
     * Its registry is set to RESUMED in setup, so anything observed with this owner is active.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Before
    fun startApp() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        server.store("branding/acme", """{"brand":"acme","primary_color":"#112233"}""")
        owner.registry.currentState = Lifecycle.State.RESUMED
        // A non-empty brand first, so the empty brand seen after onStart shows that opening the
        // page cleared it.
        BrandSettings.getInstance().setBrandId("earlier")
        // The page is one of the activation pages the activation info names (the universal app's SSO page).
        core.ActivationPagePresenter.activationInfo = com.prirero.android.utils.ObjectMapperFactory.getObjectMapper()
            .readValue("""{"universalAppMode":true,"pages":[{"type":"sso"}],"i18n":{}}""", com.prirero.android.models.ActivationInfo::class.java)
    }

    @After
    fun stopServer() = server.stop()

    private fun presenter(input: String): RebrandingPresenter = RebrandingPresenter(
        Proxy.newProxyInstance(javaClass.classLoader, arrayOf(RebrandingContract.ActivationView::class.java)) { _, method, args ->
            calls.add(method.name to args.orEmpty().toList())
            // Only the two getters answer; every other call is just recorded and returns null,
            // which fits view methods with no result.
            when (method.name) {
                "getBrandingInputValue" -> input
                "getLifecycleOwner" -> owner
                else -> null
            }
        } as RebrandingContract.ActivationView
    )

    /**
     * Copies the names under the list's lock, since iterating a synchronized list needs it.
     */
    private fun names() = synchronized(calls) { calls.map { it.first } }

    @Test
    fun aBrandTheDirectoryKnowsIsKept() {
        val presenter = presenter("acme")
        presenter.onStart()
        assertEquals("opening the page clears the brand", "", BrandSettings.getInstance().brandId())
        // The button starts disabled while the input is empty.
        assertEquals("disableButton", names().last())
        presenter.onBrandingInputChanged("ac")
        assertEquals("enableButton", names().last())
        // Input of only whitespace counts as empty.
        presenter.onBrandingInputChanged("  ")
        assertEquals("disableButton", names().last())

        calls.clear()
        presenter.onSubmit()
        // Right after submit the log holds only these three calls, in this order: the button hides
        // and progress shows before the input is read.
        assertEquals(listOf("hideButton", "showProgressBar", "getBrandingInputValue"), names())
        TestDirectory.awaitMain { BrandSettings.getInstance().brandId() == "acme" }
        // A known brand ends without any toast.
        assertFalse(names().contains("showToastMessage"))
    }

    @Test
    fun anUnknownBrandShowsTheErrorAndKeepsNone() {
        val presenter = presenter("nobody")
        presenter.onStart()
        calls.clear()
        presenter.onSubmit()
        // The toast is the sign that the failed lookup has finished.
        TestDirectory.awaitMain { names().contains("showToastMessage") }
        val shown = names()
        assertTrue(shown.containsAll(listOf("hideProgressBar", "showButton")))
        // The toast text is the presenter's own translation of the brand error key.
        assertEquals(
            presenter.translations.translate("rebranding.brand_error_text"),
            calls.first { it.first == "showToastMessage" }.second[0]
        )
        // The brand stays empty as onStart left it; the earlier one is not restored.
        assertEquals("", BrandSettings.getInstance().brandId())
    }
}
