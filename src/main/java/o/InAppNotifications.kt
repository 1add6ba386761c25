package o

import android.graphics.Bitmap
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

/** The in-app notification (a bottom sheet over the screen) and how it is set up and shown. */
interface InAppNotifications {

    interface Presenter {
        fun applyStyle(bitmap: Bitmap?, style: InAppNotificationStyle): Presenter

        /** The app script that runs when the notification is clicked. */
        fun bindScript(script: AppScriptInfo): Presenter

        /** Hides the notification [delay] ms after it is shown; 0 keeps it until clicked. */
        fun dismissAfter(delay: Long): Presenter

        fun show()
    }
}
