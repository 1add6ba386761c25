/*
 * Turns the outcome of an image load into an in-app notification. On success the loaded drawable,
 * if any, is converted to a bitmap and given to the factory. On failure the notification is
 * created without an image.
 */
package com.prirero.android

import android.graphics.drawable.Drawable
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import o.DrawableBitmapConverter
import o.ImageLoader
import o.InAppNotification
import o.Logger

internal class PrireRoActivityLoadListener(
        private val notificationFactory: InAppNotification.Factory,
        private val style: InAppNotificationStyle
) : ImageLoader.Listener() {

    override fun onLoadingFailed(throwable: Exception?) {
        super.onLoadingFailed(throwable)
        // Errors from creating or showing the notification are logged and not rethrown.
        try {
            // Show the notification without an image when loading failed
            notificationFactory.create(null, style).show()
        } catch (throwable: Exception) {
            Logger.logException(throwable)
        }
    }

    override fun onLoadingComplete(drawable: Drawable?) {
        super.onLoadingComplete(drawable)
        try {
            // A null drawable gives a null bitmap, so the notification is shown without an image,
            // as on the failure path.
            notificationFactory.create(drawable?.let(DrawableBitmapConverter::toBitmap), style).show()
        } catch (throwable: Exception) {
            Logger.logException(throwable)
        }
    }
}
