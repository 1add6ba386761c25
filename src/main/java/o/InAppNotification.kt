package o

import android.graphics.Bitmap
import android.widget.TextView
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationContent
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView

/** One in-app notification to show: its texts, the script its click runs and how long it stays. */
class InAppNotification(
    val content: InAppNotificationContent,
    val script: AppScriptInfo?,
    val duration: Long
) {

    /**
     * Makes the notification's presenter once its icon is loaded (or failed to load: a null
     * bitmap): the texts are set on [view], then the style, the click script and the dismiss delay.
     */
    class Factory(private val view: InAppNotificationView, private val notification: InAppNotification) {

        fun create(bitmap: Bitmap?, style: InAppNotificationStyle): InAppNotifications.Presenter {
            val layout = view.getBottomSheetLayout()
            layout.findViewWithTag<TextView>("inAppNotificationTitleTag").text = notification.content.title
            layout.findViewWithTag<TextView>("inAppNotificationSubtitleTag").text = notification.content.body
            val presenter = InAppNotificationPresenter(view).applyStyle(bitmap, style)
            notification.script?.let { presenter.bindScript(it) }
            return presenter.dismissAfter(notification.duration)
        }
    }
}
