/*
 * Runs scheduled jobs and turns notification jobs into system notifications built from the job's
 * extras. onStartJob reads JOB_KIND, maps it through JobKindType.fromCode, and does work only for
 * the NOTIFICATION kind. JobParams wraps the parameters, and the NotificationHelper from
 * NotificationSender both builds and posts the notification. When suppressed is unset and the app
 * is in the foreground, the URLs go to ForegroundNotificationHandler and no builder is used. All
 * work ends inside onStartJob, so it returns false, and onStopJob asks for no reschedule.
 */
package com.prirero.android.services.job

import android.app.Notification
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Bundle

import com.prirero.android.helpers.NotificationHelper
import com.prirero.android.models.TargetEventInfo

import support.AppVisibility
import support.ForegroundNotificationHandler
import support.JobParams
import support.NotificationSender
import support.ServiceSetup

open class PrireRoJobService : JobService() {

    init {
        // Runs when the service instance is constructed, so it has happened before the system
        // calls onStartJob.
        ServiceSetup.Default.ensureInitialized()
    }

    override fun onStartJob(parameters: JobParameters?): Boolean {
        if (parameters == null) {
            // A missing parameters object is fatal, because the job kind and every notification
            // field come from its extras.
            throw RuntimeException("JobParameters are NULL!")
        }

        // read out the job kind - based on the info, we know what job to create
        if (parameters == null) {
            throw RuntimeException("JobParameters are NULL!")
        }
        // Bundle.getInt yields 0 when JOB_KIND is absent. Whatever fromCode returns for that
        // value, including null, falls into the empty else branch.
        val jobKindValue: Int = parameters.extras.getInt("JOB_KIND")
        val jobKindType: JobKindType? = JobKindType.fromCode(jobKindValue)

        when (jobKindType) {
            JobKindType.NOTIFICATION -> {
                val notificationJob = NotificationSender.getInstance()
                val jobParams = JobParams(parameters)
                // A null status, or "cancelled" in any letter case such as "Cancelled", skips the
                // notification and only logs.
                if (jobParams.status != null && !jobParams.status.equals("cancelled", true)) {
                    val notificationHelper: NotificationHelper = notificationJob.notificationHelper
                    val notificationUrls = jobParams.notificationUrls.asList()
                    var notification: Notification? = null
                    if (jobParams.suppressed == null && AppVisibility.isInForeground()) {
                        // no system notification while the app is in the foreground
                        ForegroundNotificationHandler.handle(notificationUrls)
                    } else {
                        val targetEventInfo = TargetEventInfo(jobParams.eventId, jobParams.personId)
                        // The bundle exists only when the URL list is non-null. It carries the
                        // URLs plus the event and person ids into the builder.
                        var bundle = notificationUrls?.let {
                            Bundle().apply {
                                putStringArrayList("notification_urls", ArrayList(it))
                                putString("event_id", targetEventInfo.getEventId())
                                putString("person_id", targetEventInfo.getPersonId())
                            }
                        }

                        val title = jobParams.title
                        val body = jobParams.body
                        val builder = notificationHelper.createBuilder(NotificationHelper.Priority.DEFAULT, title, body, bundle)

                        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                        // Only the presence of these fields matters. A non-null sound turns on the
                        // default notification ringtone, whatever the sound value is.
                        if (jobParams.sound != null) {
                            builder.setSound(uri)
                        }
                        if (jobParams.vibrate != null) {
                            // Android reads the pattern as a 200 ms delay, 200 ms of vibration, a
                            // 200 ms pause, then 200 ms of vibration.
                            builder.setVibrate(longArrayOf(200, 200, 200, 200))
                        }
                        if (jobParams.lightColor != null) {
                            builder.setLights(Color.parseColor("#FFFFFF"), 200, 200)
                        }

                        notification = builder.build()
                    }

                    notificationJob.notificationHelper.postNotification(null, notification)
                } else {
                    NotificationSender.log("Notification params are not valid!")
                }
            }
            else -> {}
        }

        // false tells the system the job is already finished, so jobFinished never needs to be
        // called.
        return false
    }

    /**
     * Widened from protected to public, so code outside the class can attach a base context.
     */
    public override fun attachBaseContext(context: Context?) {
        super.attachBaseContext(context)
    }

    override fun getApplicationContext(): Context {
        return super.getApplicationContext()
    }

    override fun getBaseContext(): Context {
        return super.getBaseContext()
    }

    override fun getResources(): Resources {
        return super.getResources()
    }

    override fun onStopJob(parameters: JobParameters?): Boolean {
        // returning false: the job is not rescheduled
        return false
    }
}
