/*
 * Drives FcmMessagingService.onMessageReceived with hand-built RemoteMessages and judges each
 * outcome by what it leaves behind: intents caught by local receivers, or the events left in the
 * app database. Every test first starts the locator behind its checks, then registers any receiver
 * before pushing. It then waits through TestDirectory.awaitMain, because the handlers deliver
 * their results asynchronously. The shared heard list gathers every matching intent across all the
 * pushes of one test.
 */
package o

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import app.Injection
import com.google.firebase.messaging.RemoteMessage
import com.prirero.android.domain.data.model.PrireRoEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.TestDirectory

/**
 * Push messages as FcmMessagingService receives them: a push's "json_content" picks its handler by
 * notification type. An in-app notification is broadcast in the app by its name with its data; an
 * event removal removes that event (and no other) from the device; a push without "json_content"
 * runs its "events" (a list, or one event) as app functions. (The removal's notification is shown by
 * NotificationHelper.show, protection code, README; so is a function push's rendering with an event
 * open, RenderValues: the function push is tried with no event open.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PushMessageTest {
    /**
     * Collects the intents from every receiver that listen registers; JUnit makes a new instance
     * per test, so each test starts with it empty.
     */
    private val heard = mutableListOf<Intent>()

    @Before
    fun start() {
        AppBehindProtection.startLocatorBehindChecks()
    }

    /**
     * Must run before the push, since a broadcast sent before registration is not seen. The
     * category is added to the filter because an intent's categories must all appear in the filter
     * for it to match.
     */
    private fun listen(action: String, category: String? = null) {
        Injection.localBroadcaster().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                heard += intent
            }
        }, IntentFilter(action).apply { category?.let { addCategory(it) } })
    }

    /**
     * Calls the service directly with no FCM transport in between, so only the data map shapes
     * what happens.
     */
    private fun push(data: Map<String, String>) =
        FcmMessagingService().onMessageReceived(RemoteMessage.Builder("sender@fcm").setData(data).build())

    @Test
    fun anInAppNotificationIsBroadcastByItsName() {
        // As the app's reload receivers listen (AppReloadIntent's category).
        listen("agenda_changed", com.prirero.android.appreload.AppReloadIntent.CATEGORY)
        push(mapOf("json_content" to """{"notification_type":"in_app_notification","eid":"e1","pid":"p1",
            "data":{"notification_name":"agenda_changed","notification_data":{"session":"s1"}}}"""))
        TestDirectory.awaitMain { heard.isNotEmpty() }
        // The notification_data object arrives as the intent's serializable data extra and is
        // compared as a map with its single key.
        assertEquals(hashMapOf<String, Any>("session" to "s1"), heard.single().getSerializableExtra("data"))
    }

    @Test
    fun anEventRemovalRemovesThatEvent() {
        val eventApiClient = Injection.getEventApiClient()
        val kept = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1" }
        val removed = PrireRoEvent().apply { eid = "e2"; pid = "p1"; appEIDPID = "e2p1" }
        runBlocking {
            eventApiClient.storeEvent(kept)
            eventApiClient.storeEvent(removed)
        }
        push(mapOf("json_content" to """{"notification_type":"event_removal","eid":"e2","pid":"p1",
            "data":{"message":{"title":"Removed","body":"The event is over"}}}"""))
        // Reads the stored events' combined ids afresh on each poll, so the wait sees the removal
        // once it lands.
        val events = { runBlocking { eventApiClient.database().appDao().events().map { it.appEIDPID } } }
        // Only e1p1 remaining shows that the removal matched e2 and left the other event of the
        // same pid in place.
        TestDirectory.awaitMain { events() == listOf("e1p1") }
    }

    @Test
    fun aPushWithoutContentRunsItsEventsAsAppFunctions() {
        // The function pushes must run with no event open.
        AppBehindProtection.closeEvent()
        listen("com.prirero.android.EXECUTE_PRIRERO_FUNCTION")
        push(mapOf("events" to """["prirero://nav/agenda","prirero://reload"]"""))
        push(mapOf("events" to "prirero://nav/home"))
        // The list push yields two intents and the single-string push yields one, so three in all,
        // in push order.
        TestDirectory.awaitMain { heard.size == 3 }
        assertEquals(
            listOf("prirero://nav/agenda", "prirero://reload", "prirero://nav/home"),
            heard.map { it.getStringExtra("target") }
        )
    }
}
