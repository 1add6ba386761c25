/*
 * Each test starts the locator, opens an event whose node url is a local test server, and leaves
 * one pending job with id 77 in the job scheduler, so both replacement and no change show up in
 * the pending list. Before refreshNotifications runs, the test writes the notifications module
 * version into the current feature config. It then waits on the main looper and reads what the
 * server received and which jobs remain. The last test skips scheduling: it hands
 * PrireRoJobService hand-made job parameters while the process lifecycle is forced to started,
 * then reads the activity the shadow recorded as started.
 */
package app

import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.services.job.PrireRoJobService
import kotlinx.coroutines.runBlocking
import o.AppBehindProtection
import o.FeatureConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import server.LocalServer
import server.TestDirectory

/**
 * Local notifications (NotificationScheduler): the event's notifications are asked of the node's
 * "notifications/get-all-notifications" script (it answers a list), and they replace the jobs
 * scheduled before (a notification already past leaves none). Events whose notifications module is 1.1.0 or newer get their
 * notifications as pushes: nothing is asked or scheduled for them. A scheduled notification that comes due
 * (PrireRoJobService) while the app is shown posts nothing: its urls run as app functions on the screen
 * shown, as a function push's do. (Scheduling one that lies ahead
 * renders its title with RenderValues, protection code with an event open, README.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NotificationSchedulerTest {
    private lateinit var server: LocalServer
    /**
     * A getter, so every read asks the current application's job scheduler service.
     */
    private val jobs get() = RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    @Before
    fun installEvent() {
        AppBehindProtection.startLocator()
        server = TestDirectory.start()
        // The event's node url points at the local server, so the script request goes there.
        val event = PrireRoEvent().apply { eid = "e1"; pid = "p1"; appEIDPID = "e1p1"; nodeUrl = server.url }
        AppBehindProtection.openEvent(event)
        // A job left from before.
        jobs.schedule(
            JobInfo.Builder(77, ComponentName(RuntimeEnvironment.getApplication(), PrireRoJobService::class.java))
                .setMinimumLatency(60_000).build()
        )
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Only the manifest's notifications version is written. That version decides between
     * scheduling locally (1.0.0, below 1.1.0) and relying on pushes (1.2.0).
     */
    private fun notificationsModule(version: String) =
        FeatureConfig.current.update(null, mapOf("manifest" to mapOf("notifications" to mapOf("version" to version))))

    @Test
    fun theNodesNotificationsReplaceTheJobsScheduledBefore() {
        notificationsModule("1.0.0")
        // Seconds since the epoch, like the timestamp field. One hour back makes the only
        // notification already past.
        val now = System.currentTimeMillis() / 1000
        server.store(
            "api/v1/eid/e1/appscript/notifications/get-all-notifications",
            """[{"delivery_mode":"schedule","timestamp":${now - 3600},"title":"Over"}]"""
        )

        NotificationScheduler().refreshNotifications()
        // Waits until job 77 has been removed.
        TestDirectory.awaitMain { jobs.allPendingJobs.isEmpty() }

        // The request body must ask for future notifications as well.
        assertEquals(true, server.received("api/v1/eid/e1/appscript/notifications/get-all-notifications")!!
            .contains("\"includeFutureNotifications\":true"))
        // The short sleep and the empty wait let any late scheduling reach the main looper, so the
        // final check would see a job added for the past notification.
        Thread.sleep(200)
        TestDirectory.awaitMain { true }
        assertEquals(emptyList<JobInfo>(), jobs.allPendingJobs)
    }

    @Test
    fun anEventWhoseNotificationsComeAsPushesSchedulesNothing() {
        notificationsModule("1.2.0")
        val inAnHour = System.currentTimeMillis() / 1000 + 3600
        server.store(
            "api/v1/eid/e1/appscript/notifications/get-all-notifications",
            """[{"delivery_mode":"schedule","timestamp":$inAnHour,"title":"Keynote"}]"""
        )
        NotificationScheduler().refreshNotifications()
        // Same pause as above: a request or a job would have had time to appear.
        Thread.sleep(300)
        TestDirectory.awaitMain { true }
        // Nothing was asked of the node for an event at version 1.2.0.
        assertEquals(null, server.received("api/v1/eid/e1/appscript/notifications/get-all-notifications"))
        // Job 77 is still pending, so nothing was cancelled either.
        assertEquals(listOf(77), jobs.allPendingJobs.map { it.id })
    }

    @Test
    fun aNotificationDueWhileTheAppIsShownRunsItsUrlsOnTheScreenShown() {
        val activity = AppBehindProtection.launch()
        // The shown activity keeps the process in the foreground (on a device androidx.startup's provider runs
        // the process lifecycle, which Robolectric's manifest lacks).
        val process = androidx.lifecycle.ProcessLifecycleOwner.get().lifecycle as androidx.lifecycle.LifecycleRegistry
        // Moving the process lifecycle to started makes the app count as shown. The finally block
        // moves it back to created, so later tests start in the background.
        process.currentState = androidx.lifecycle.Lifecycle.State.STARTED
        try {
            // The job's extras as scheduleOne writes them; the system hands them over in JobParameters.
            val params = ReflectionHelpers.callConstructor(JobParameters::class.java)
            ReflectionHelpers.setField(params, "extras", PersistableBundle().apply {
                putInt("status", 1); putString("eid", "e1"); putString("pid", "p1"); putString("title", "Keynote")
                // Each url is a scheme link with a JSON query. openexternaluri carries the uri
                // that the started activity's data must equal.
                putStringArray("urls", arrayOf("""prirero://openexternaluri?{"uri":"https://e.example/keynote"}"""))
                putInt("JOB_KIND", 1)
            })
            // onStartJob is called directly on a created service, as the system would call it when
            // the job comes due.
            Robolectric.buildService(PrireRoJobService::class.java).create().get().onStartJob(params)
            TestDirectory.awaitMain { shadowOf(activity).peekNextStartedActivity() != null }
            // nextStartedActivity takes the intent out of the shadow's queue, unlike the peek used
            // for waiting.
            assertEquals("https://e.example/keynote", shadowOf(activity).nextStartedActivity.dataString)
        } finally {
            process.currentState = androidx.lifecycle.Lifecycle.State.CREATED
            AppBehindProtection.destroyLaunched()
        }
    }
}
