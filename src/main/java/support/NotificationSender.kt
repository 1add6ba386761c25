package support

import com.prirero.android.helpers.NotificationHelper

/** Posts the notifications of scheduled jobs through the app's notification helper. */
class NotificationSender private constructor() {
    val notificationHelper: NotificationHelper get() = NotificationHelper.getInstance()

    companion object {
        private val instance = NotificationSender()

        @JvmStatic
        fun getInstance(): NotificationSender = instance

        @JvmStatic
        fun log(message: String) = AppLog.log(message)
    }
}
