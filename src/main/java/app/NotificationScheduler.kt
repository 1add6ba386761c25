/*
 * Turns the notification list returned by an app script into delayed JobScheduler jobs.
 * refreshNotifications runs the script on the given coroutine scope, keeps entries whose
 * delivery_mode is schedule, cancels every pending job and then hands the list to scheduleAll.
 * scheduleAll unpacks entries that nest notifications under the local-notification key.
 * scheduleOne checks each timestamp, adds the current event ids, renders the title and subtitle
 * templates and enqueues a job for PrireRoJobService. Job ids come from a counter held by the
 * instance, so all calls share it.
 */
package app

import shared.TemplateRenderer
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.Build
import android.os.PersistableBundle

import com.prirero.android.api.FpType
import com.prirero.android.appscripts.AppScriptsExecutor
import com.prirero.android.helpers.CouchTyper
import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.services.job.JobKindType
import com.prirero.android.services.job.PrireRoJobService
import com.prirero.android.utils.RenderValues

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

/**
 * A [NotificationScheduler] fetches all notifications and schedules the ones
 * with the 'schedule' delivery mode as [PrireRoJobService] jobs.
 *
 * Nothing is scheduled while no event is set or while [featureToggle] is disabled.
 */
internal class NotificationScheduler(
        private val eventSession: EventSession = AppDependencies.provideEventSession(),
        private val scope: CoroutineScope = AppDependencies.applicationScope,
        private val executor: AppScriptsExecutor = AppDependencies.provideAppScriptsExecutor(),
        private val featureToggle: FeatureToggle = AppDependencies.featureToggle.value
) {

    val notificationHelper = NotificationHelper.getInstance()
    /**
     * Incremented once per job built in scheduleOne and not reset when jobs are cancelled, so ids
     * keep rising across refreshes: a first refresh with three jobs uses 1, 2 and 3, and the next
     * refresh starts at 4.
     */
    private var nextJobId = 1

    companion object {
        /**
         * Created on first access through instanceLazy or getInstance, using the default
         * dependencies from AppDependencies.
         */
        private val instanceHolder: Lazy<NotificationScheduler> = lazy { NotificationScheduler() }

        val instanceLazy: Lazy<NotificationScheduler>
            get() = instanceHolder

        fun getInstance(): NotificationScheduler {
            return instanceHolder.value
        }

        /**
         * Cancels every job this app has with the JobScheduler, not only notification jobs, and
         * throws if the service lookup returns null.
         */
        fun cancelAllJobs(context: Context) {
            val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
            jobScheduler!!.cancelAll()
        }

        fun log(message: String) = Logger.d(message)
    }

    fun refreshNotifications() {
        // Both gates are checked before launching, so with the toggle disabled or no event set,
        // the script never runs and existing jobs are not cancelled.
        if (!eventSession.isEventInitialized() || !featureToggle.isEnabled()) {
            return
        }
        scope.launch {
            val refreshJob = AppScriptInfo(
                    "notifications/get-all-notifications",
                    mapOf("includeFutureNotifications" to true)
            )
            // Only the first value emitted by the script flow is used; if the flow completes
            // empty, the coroutine ends and previously scheduled jobs stay in place.
            val notificationsJson = executor.executeAppScriptFlow<List<Map<String, Any?>>>(refreshJob).firstOrNull()
                    ?: return@launch
            // Keeps entries whose delivery_mode equals the string schedule exactly, so an entry
            // without that key is dropped. The cap below keeps the first 400 entries in list order
            // when the manufacturer matches, ignoring case, so 450 entries become indices 0 to
            // 399.
            val filteredList = notificationsJson.filter {
                "schedule" == it["delivery_mode"]
            }
            // at most 400 notifications are scheduled on Samsung devices
            val limitedList = if ("samsung".equals(Build.MANUFACTURER, true) && filteredList.size > 400) {
                filteredList.subList(0, 400)
            } else {
                filteredList
            }
            // Cancelling before scheduling replaces the whole job set with the fresh list instead
            // of adding to it.
            cancelAllJobs(InstanceManager.getApplication())
            scheduleAll(InstanceManager.getApplication(), limitedList)
        }
    }

    fun scheduleAll(context: Context, notifications: List<Map<String, Any?>>) {
        notifications.forEach {
            val localNotificationKey = FpType.LocalNotification.value
            // An entry with the local-notification key is a container: a null value schedules
            // nothing, a list schedules each element, and any other value is cast to a single map,
            // so a value that is not a map fails the cast.
            if (it.containsKey(localNotificationKey)) {
                val value = it[localNotificationKey]
                @Suppress("UNCHECKED_CAST")
                val inner: List<MutableMap<String, Any?>> = when (value) {
                    null -> listOf()
                    is List<*> -> value as List<MutableMap<String, Any?>>
                    else -> listOf(value as MutableMap<String, Any?>)
                }
                inner.forEach { notification ->
                    scheduleOne(context, notification)
                }
            } else {
                // The copy keeps the eid, pid and rendered fields that scheduleOne writes out of
                // the caller's map.
                scheduleOne(context, it.toMutableMap())
            }
        }
    }

    private fun scheduleOne(context: Context, notification: MutableMap<String, Any?>) {
        // validating timestamp of notification
        val currentTimeMillis: Long = System.currentTimeMillis()
        val now: Long
        val timestamp = CouchTyper.asLong(notification["timestamp"])

        if (timestamp != null) {
            // The timestamp is in seconds and is converted to epoch milliseconds, so 1700000000
            // becomes 1700000000000.
            now = TimeUnit.SECONDS.toMillis(timestamp.toInt().toLong())
        } else {
            log("Unable to schedule notifications with no notify_date")
            return
        }

        // A trigger time equal to the current time still passes and gives a delay of zero.
        if (currentTimeMillis > now) {
            log("Notification expired or no information available, skipping ... ")
            return
        }

        // skip scheduling while no event is set
        if (!AppDependencies.provideEventSession().isEventInitialized()) {
            return
        }

        // The event session is read again here, so a session cleared after the refresh started
        // stops scheduling. The current event's eid and pid are written into the notification and
        // carried into the job extras.
        val event = AppDependencies.provideEventSession().event
        notification.put("eid", event.eid)
        notification.put("pid", event.pid)

        val renderedMap = RenderValues()
        if (notification["title"] != null) {
            val renderTitle: String = TemplateRenderer.render(notification["title"] as String, renderedMap)
            notification.put("title", renderTitle)
        }

        // The subtitle falls back to body, then to text. Whichever is found is rendered and stored
        // under subtitle, and a value that is not a String fails the cast.
        var subtitle = notification["subtitle"]
        if (subtitle == null) {
            subtitle = notification["body"]
        }
        if (subtitle == null) {
            subtitle = notification["text"]
        }
        if (subtitle != null) {
            val renderSubtitle: String = TemplateRenderer.render(subtitle as String, renderedMap)
            notification.put("subtitle", renderSubtitle)
        }

        val notificationMeta = NotificationData(notification.toMap())

        // The delay is the time left until the trigger. If the trigger is 300000 ms ahead, the job
        // may run no earlier than 300000 ms and has a deadline of 360000 ms, a one-minute window.
        val delay = now - currentTimeMillis
        val componentName = ComponentName(context, PrireRoJobService::class.java)
        val job = JobInfo.Builder(nextJobId++, componentName
        )
        val bundle = PersistableBundle()

        bundle.let {
            it.putString("status", notificationMeta.status)
            it.putString("eid", notificationMeta.eid)
            it.putString("pid", notificationMeta.pid)
            it.putString("title", notificationMeta.title)
            it.putString("subtitle", notificationMeta.subtitle)
            it.putInt("sound", 1)
            it.putInt("vibrate", 1)
            it.putInt("status", 1)
            it.putInt("led", 1)
            it.putStringArray("urls", notificationMeta.urls)
            notificationMeta.timestamp?.let {
                bundle.putInt("timestamp", it.toInt())
            }
            // JOB_KIND carries the NOTIFICATION code in the extras that PrireRoJobService receives
            // with the job.
            bundle.putInt("JOB_KIND", JobKindType.NOTIFICATION.code)

            job.let {
                it.setExtras(bundle)
                it.setMinimumLatency(delay)
                it.setOverrideDeadline(delay + (60 * 1000))
            }
        }

        // Each call submits one job under the id taken above, and scheduling with an id already in
        // use replaces that job.
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler?
        jobScheduler!!.schedule(job.build())
    }
}
