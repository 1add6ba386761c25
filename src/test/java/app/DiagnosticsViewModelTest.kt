/*
 * Drives DiagnosticsViewModel with intents and collects the events it emits. Its repository keeps
 * the pages in a state flow and accepts only the AdminMode and DisableAppLock settings. The
 * collector runs on Dispatchers.Unconfined and is launched right after the model is made, so each
 * event is in the list by the time dispatch returns and the tests can assert at once. Navigation
 * is checked in two steps: the model emits a NavigationEvent with a destination, and
 * DiagnosticsActivity.navigate turns that destination into a started activity.
 */
package app

import android.content.Intent
import android.os.Looper
import com.prirero.android.ui.diagnostics.DiagnosticsKey
import com.prirero.android.ui.diagnostics.Destination
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import o.AppBehindProtection
import o.DiagnosticsRow
import o.DiagnosticsSection
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The diagnostics screen's view model (app.DiagnosticsViewModel), dispatched to as the screen's rows
 * dispatch (DiagnosticsActivity.toComposable). The activity's onCreate and the real repository's
 * settings (DiagnosticsRepositoryImpl: every preference key decoded) are protection code (README), so
 * the settings store is an in-test repository taking AdminMode and DisableAppLock only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DiagnosticsViewModelTest {
    /**
     * Holds only settings the repository accepted, so an empty map shows a refused setting was
     * never stored.
     */
    private val stored = mutableMapOf<DiagnosticsKey, Any>()
    private val repository = object : DiagnosticsRepository {
        override val pages = MutableStateFlow<List<DiagnosticsSection>>(emptyList())
        // Fills pages with one section holding one clickable App settings row. The first test
        // reads pages without calling this, so the model calls it itself.
        override fun loadPages() {
            pages.value = listOf(DiagnosticsSection("Device", listOf(DiagnosticsRow.ClickableRow(DiagnosticsKey.AppSettings, "App settings"))))
        }
        // Returns true and stores the value only for the two accepted keys; any other key returns
        // false, which the model reports as an error message.
        override fun setValue(key: DiagnosticsKey, value: Any): Boolean =
            (key == DiagnosticsKey.AdminMode || key == DiagnosticsKey.DisableAppLock).also { if (it) stored[key] = value }
    }
    private lateinit var model: DiagnosticsViewModel
    private val events = mutableListOf<Any>()

    @Before
    fun openModel() {
        AppBehindProtection.startLocator()
        model = DiagnosticsViewModel(repository)
        // Unconfined runs the collector in the caller's thread until it suspends, so events are
        // appended without any looper or dispatcher step.
        CoroutineScope(Dispatchers.Unconfined).launch { model.events.collect { events += it } }
    }

    /**
     * Only MessageEvents, in the order emitted; navigation and action events are left out.
     */
    private fun messages() = events.filterIsInstance<MessageEvent>().map { it.message }

    @Test
    fun appSettingsRowOpensTheAppsSystemSettings() {
        assertEquals("the model reads the pages once made", DiagnosticsKey.AppSettings, model.pages.value.single().rows.single().key)
        model.dispatch(ElementClickedIntent(DiagnosticsKey.AppSettings))
        // The click gives exactly one event, a navigation with no message.
        assertEquals(Destination.Settings, (events.single() as NavigationEvent).destination)

        // Built but not started; navigate only needs the activity to start another one for a
        // result.
        val activity = Robolectric.buildActivity(DiagnosticsActivity::class.java).get()
        DiagnosticsActivity.navigate(activity, Destination.Settings)
        val started = shadowOf(activity).nextStartedActivityForResult
        // The Settings destination opens the system's app-details screen for this package, started
        // for a result with request code 27083.
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.intent.action)
        assertEquals("package:" + activity.packageName, started.intent.dataString)
        assertEquals(27083, started.requestCode)
    }

    @Test
    fun aRefusedSettingShowsTheError() {
        model.dispatch(SettingChangedIntent(DiagnosticsKey.DsUrl, "http://elsewhere/"))
        model.dispatch(SwitchToggledIntent(DiagnosticsKey.ShowScan, true))
        // A changed text setting and a toggled switch on refused keys each give the same generic
        // message, and nothing is stored.
        assertEquals(listOf("Unknown error", "Unknown error"), messages())
        assertEquals(emptyMap<DiagnosticsKey, Any>(), stored)
    }

    @Test
    fun settingsAndActionsGiveTheirOwnEvents() {
        model.dispatch(SwitchToggledIntent(DiagnosticsKey.DisableAppLock, true))
        model.dispatch(SettingChangedIntent(DiagnosticsKey.AdminMode, "on"))
        assertEquals("an accepted setting has a message only when its key names one",
            listOf("Please close the app to apply the changes"), messages())
        // Values are stored as dispatched: a Boolean for the switch, a String for the text
        // setting.
        assertEquals(mapOf<DiagnosticsKey, Any>(DiagnosticsKey.DisableAppLock to true, DiagnosticsKey.AdminMode to "on"), stored)

        events.clear()
        model.dispatch(ElementClickedIntent(DiagnosticsKey.ReloadNotifications))
        model.dispatch(ElementClickedIntent(DiagnosticsKey.CreateDeviceStatusDoc))
        // Runs pending main-thread work so the two actions' messages are emitted before the next
        // dispatch.
        shadowOf(Looper.getMainLooper()).idle()
        model.dispatch(ElementClickedIntent(DiagnosticsKey.AppVersion))
        // The two actions emit their own events first, in the order dispatched.
        assertEquals(listOf(ReloadNotificationsEvent, CreateDeviceStatusDocEvent), events.take(2))
        // The first message comes from creating the document; the AppVersion click has no action
        // and gives "Operation not supported".
        assertEquals(listOf("Creating new DeviceStatus document...", "Operation not supported"), messages())

        val activity = Robolectric.buildActivity(DiagnosticsActivity::class.java).get()
        DiagnosticsActivity.navigate(activity, Destination.LatestApp)
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        // LatestApp opens the install page with ACTION_VIEW.
        assertEquals(Intent.ACTION_VIEW to "http://install.example/dev", started.action to started.dataString)
    }
}
