/*
 * Turns one broadcast into a shown bottom sheet in two steps: onReceive checks and reads the
 * extras, and the icon load's listener finishes the job. The sheet view is the receiver's only
 * state, so every notification it gets draws into the same sheet. Content, script and duration go
 * into an InAppNotification, which an InAppNotification.Factory pairs with the view. The factory
 * and style travel in a PrireRoActivityLoadListener, so nothing is shown before ImageLoader
 * reports back.
 */
package com.prirero.android

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView
import o.ImageLoader
import o.InAppNotification

/**
 * Shows the in-app notifications that common.InAppNotificationSender broadcasts (a websocket
 * signal's notification payload) as a bottom sheet over the screen, in [coordinatorLayout] (the
 * activity's inAppNotificationCoordinatorLayout). The extras are the sender's: the texts under
 * "data", the look under "notification_style", the script a tap runs under "notification_action"
 * and how long the sheet stays under "notification_duration" (ms; 0 keeps it until tapped). The
 * icon is loaded into the sheet first; the sheet shows once the load ends, with or without it.
 */
class InAppNotificationReceiver(private val coordinatorLayout: CoordinatorLayout) : BroadcastReceiver() {

    // One sheet for the screen, made with the first notification and reused by the next ones.
    private var sheet: InAppNotificationView? = null

    override fun onReceive(context: Context, intent: Intent) {
        // A broadcast without texts or style is not a notification of the sender's.
        val content = intent.getSerializableExtra("data") as? InAppNotificationContent ?: return
        val style = intent.getSerializableExtra("notification_style") as? InAppNotificationStyle ?: return
        // The tap script is optional: when it is absent or of another type, it is null.
        val script = intent.getSerializableExtra("notification_action") as? AppScriptInfo
        // A missing duration reads as 0, and the Int is widened to Long.
        val duration = intent.getIntExtra("notification_duration", 0).toLong()
        // A notification arriving while an earlier one is shown reuses that same view.
        val view = sheet ?: InAppNotificationView(coordinatorLayout).also { sheet = it }
        val factory = InAppNotification.Factory(view, InAppNotification(content, script, duration))
        // The icon's ImageView is looked up by its tag in the sheet's layout on each notification.
        ImageLoader.loadImage(
            style.icon,
            view.getBottomSheetLayout().findViewWithTag<ImageView>("inAppNotificationImageTag"),
            PrireRoActivityLoadListener(factory, style)
        )
    }
}
