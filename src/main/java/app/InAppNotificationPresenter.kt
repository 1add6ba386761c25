/*
 * Declares a contract that derives new NotificationContent from a float value with an enabled
 * flag, or from a ContentOptions option, plus a nested Builder for image, duration and app script
 * settings.
 */
package app

import android.graphics.Bitmap
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle

interface InAppNotificationPresenter {
    fun withValue(content: NotificationContent, value: Float, enabled: Boolean): NotificationContent

    fun withOption(content: NotificationContent, option: ContentOptions.Option): NotificationContent

    /**
     * Each setter returns a nullable Builder so calls can be chained before show() is invoked.
     */
    interface Builder {
        fun setImage(bitmap: Bitmap?, style: InAppNotificationStyle): Builder?
        fun setDuration(duration: Long): Builder?
        fun setAppScript(appScriptInfo: AppScriptInfo?): Builder?
        fun show()
    }
}
