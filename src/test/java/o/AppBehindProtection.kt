package o

import android.content.Context
import android.content.Intent
import android.content.ContextWrapper
import app.Injection
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.PrireRoActivity
import com.prirero.android.contentupdates.ContentUpdateManagerImpl
import com.prirero.android.helpers.ThemeHelper
import di.ContentChangeServiceProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * The app's Application for tests: RateBasedSampler.onCreate sets the instance and then runs its
 * integrity hooks, which throw (README), so tests begin behind them with the instance set on the
 * test's own context. [startLocator] goes on as onCreate does behind the hooks: the playback
 * repository, then the service locator's start (Injection.initInjection), whose encrypted
 * preferences need the device's AndroidKeyStore: the test-only [TestAndroidKeyStore] stands in.
 */
object AppBehindProtection {
    fun start(): RateBasedSampler {
        val application = RateBasedSampler()
        ReflectionHelpers.callInstanceMethod<Any>(
            ContextWrapper::class.java, application, "attachBaseContext",
            ClassParameter.from(Context::class.java, RuntimeEnvironment.getApplication())
        )
        RateBasedSampler.instance = application
        // Objects outlive a test (they live as long as the test sandbox): no event theme is loaded yet.
        ThemeHelper.instance.eventTheme = null
        return application
    }

    /**
     * [start], then what RateBasedSampler.onCreate runs next: the playback repository and the locator.
     * The locator and the client it hands out are objects that outlive one test (they live as long as
     * the test sandbox), so the client's database is emptied and its active event forgotten: each test
     * starts from a fresh install.
     */
    fun startLocator(): RateBasedSampler {
        val application = start()
        TestAndroidKeyStore.install()
        PlaybackRepository.setup(application)
        Injection.initInjection(application)
        val db = Injection.getEventApiClient().database()
        Thread { db.clearAllTables() }.apply { start(); join() }
        closeEvent()
        return application
    }

    /**
     * [startLocator], and two members the locator hands out only after an integrity check (README):
     * the session handle (ServiceHandleProvider, which EventSyncRepository() asks for) and the content
     * update manager (ContentUpdateManagerProvider, through getContentChangeService; ActivationViewModel
     * asks for it). Each is put in place as its provider builds it once the check has passed, so the jobs
     * that ask for them run on behind the checks.
     */
    fun startLocatorBehindChecks(): RateBasedSampler {
        val application = startLocator()
        val eventApiClient = Injection.getEventApiClient()
        settle("metadataLazy") {
            SessionRenewer(eventApiClient, Injection.getTertiaryRetrofit().create(SessionApi::class.java), Injection.getBroadcastManager())
        }
        settle("ratingLazy") {
            ContentUpdateManagerImpl(
                eventApiClient,
                Injection.getKeyResolver(),
                Injection.getBroadcastManager(),
                Injection.scope,
                ContentChangeServiceProvider(),
                Injection.getDatabase(),
                Injection.getLocalAppScriptsExecutor().configurationManager,
                LocalizedTranslator.getInstance()
            )
        }
        return application
    }

    /** Stores [event] and opens it, as activation leaves an event. */
    fun openEvent(event: PrireRoEvent) = runBlocking {
        Injection.getEventApiClient().storeEvent(event)
        Injection.getEventApiClient().setActiveEvent(event)
    }

    /** Starts PrireRoActivity from its launcher intent, as the device does. */
    fun launch(): PrireRoActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName("com.honda.travelhq", PrireRoActivity::class.java.name)
        return Robolectric.buildActivity(PrireRoActivity::class.java, intent).also { launched += it }.setup().get()
    }

    private val launched = mutableListOf<org.robolectric.android.controller.ActivityController<PrireRoActivity>>()

    /** Destroys the activities launch() started: their lock listeners stay on AppLockManager's singleton until then. */
    fun destroyLaunched() {
        launched.forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
    }

    /**
     * No event open, as after a fresh install: the API client (an object that lives as long as the
     * test sandbox) forgets the event an earlier test opened.
     */
    fun closeEvent() {
        EventApiClient::class.java.getDeclaredField("event").apply { isAccessible = true }
            .set(Injection.getEventApiClient(), null)
    }

    /**
     * Makes the locator's connectivity monitor anew on this test's application and returns the connectivity
     * manager it listens to: the monitor is made once per test sandbox, and Robolectric forgets its network
     * callback after each test, so tests that drive the connection (`shadowOf(manager).networkCallbacks`)
     * start one of their own.
     */
    fun newConnectivityMonitor(): android.net.ConnectivityManager {
        val lazy = Injection::class.java.getDeclaredField("searchResultLazy").apply { isAccessible = true }.get(Injection) as Lazy<*>
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, { app.ConnectivityMonitorProvider() })
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
            .set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null))
        Injection.getConnectivityMapper()
        return RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager::class.java)
    }

    /**
     * Hands [json] to the app's websocket listener as the open socket would (the socket's connection is
     * protection code, README): its signals reach their registered listeners.
     */
    fun socketMessage(json: String) {
        val none = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(okhttp3.WebSocket::class.java)) { _, _, _ -> null } as okhttp3.WebSocket
        socketListener().onMessage(none, json)
    }

    /** The app's websocket listener, as the locator's websocket hands it to each socket it opens. */
    fun socketListener(): okhttp3.WebSocketListener =
        Class.forName("o.AppWebSocketManager\$SocketListener").declaredConstructors.single()
            .apply { isAccessible = true }.newInstance(Injection.getKeyResolver()) as okhttp3.WebSocketListener

    /** A web view allocated without JsWebView's constructor (protection code, README), with its shadow. */
    fun webViewWithoutConstructor(): JsWebView {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val view = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, JsWebView::class.java) as JsWebView
        val data = generateSequence<Class<*>>(JsWebView::class.java) { it.superclass }.firstNotNullOf { c -> c.declaredFields.firstOrNull { it.name == "__robo_data__" } }
        data.apply { isAccessible = true }.set(view, org.robolectric.internal.bytecode.RobolectricInternals.getShadowCreator(JsWebView::class.java).invoke(view))
        return view
    }

    /** Gives the locator's lazy [name] the value its provider makes behind its check (once per sandbox). */
    private fun settle(name: String, value: () -> Any) {
        val lazy = Injection::class.java.getDeclaredField(name).apply { isAccessible = true }.get(Injection) as Lazy<*>
        if (lazy.isInitialized()) return
        lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }.set(lazy, value())
        lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }.set(lazy, null)
    }
}
