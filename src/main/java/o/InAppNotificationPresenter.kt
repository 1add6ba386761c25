/*
 * Styles and drives an in-app notification held in a bottom sheet layout, finding its child views
 * by tag. Callers chain applyStyle, bindScript and dismissAfter, each returning the presenter, and
 * then call show, which posts ShowNotificationRunnable 500 ms later. A click on the container,
 * wired by bindScript, goes to NotificationClickListener. It runs the stored script, collapses
 * bottomSheetBehavior and posts HideNotificationRunnable on layout. The tag constants must match
 * the tags set on the views for the lookups to find them.
 */
package o

import util.ViewUtils
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notification.inapp.data.InAppNotificationStyle
import com.prirero.android.notification.inapp.data.InAppNotificationView

class InAppNotificationPresenter(inAppNotificationView: InAppNotificationView) : InAppNotifications.Presenter {
    val layout: ViewGroup = inAppNotificationView.getBottomSheetLayout()
    internal val bottomSheetBehavior: BottomSheetBehavior<View> = inAppNotificationView.getBottomSheetBehavior()
    /**
     * Set by bindScript and read by NotificationClickListener on click. While it is null, a click
     * skips the script and only collapses and hides the sheet.
     */
    internal var script: AppScriptInfo? = null

    override fun applyStyle(bitmap: Bitmap?, style: InAppNotificationStyle): InAppNotifications.Presenter {
        layout.findViewWithTag<ImageView>(IN_APP_NOTIFICATION_IMAGE_TAG).setImageBitmap(bitmap)
        val iconColor = style.iconColor
        // An empty iconColor leaves the icon untinted. Otherwise, SRC_IN paints the icon's opaque
        // pixels in the parsed color.
        if (iconColor.isNotEmpty()) {
            layout.findViewWithTag<ImageView>(IN_APP_NOTIFICATION_IMAGE_TAG).setColorFilter(
                ThemeHelper.getInstance().parseColor(iconColor, android.R.color.white),
                PorterDuff.Mode.SRC_IN
            )
        }
        val textColor = style.textColor
        // The title and subtitle share the one text color.
        layout.findViewWithTag<TextView>(IN_APP_NOTIFICATION_TITLE_TAG)
            .setTextColor(ThemeHelper.getInstance().parseColor(textColor, android.R.color.white))
        layout.findViewWithTag<TextView>(IN_APP_NOTIFICATION_SUBTITLE_TAG)
            .setTextColor(ThemeHelper.getInstance().parseColor(textColor, android.R.color.white))
        val backgroundColor = style.backgroundColor
        layout.findViewWithTag<RelativeLayout>(IN_APP_NOTIFICATION_CONTAINER_TAG).backgroundTintList =
            ColorStateList.valueOf(ThemeHelper.getInstance().parseColor(backgroundColor, android.R.color.white))
        return this
    }

    override fun bindScript(script: AppScriptInfo): InAppNotifications.Presenter {
        this.script = script
        layout.findViewWithTag<RelativeLayout>(IN_APP_NOTIFICATION_CONTAINER_TAG)
            .setOnClickListener(NotificationClickListener(this))
        return this
    }

    override fun dismissAfter(delay: Long): InAppNotifications.Presenter {
        // A delay of 0 sets up no automatic dismissal. For example, 3000 posts
        // DismissNotificationRunnable three seconds later.
        if (delay != 0L) {
            layout.postDelayed(DismissNotificationRunnable(this), delay)
        }
        return this
    }

    override fun show() {
        ViewUtils.prepare(layout)
        layout.postDelayed(ShowNotificationRunnable(this), 500)
    }

    companion object {
        internal const val IN_APP_NOTIFICATION_CONTAINER_TAG = "inAppNotificationContainerTag"
        private const val IN_APP_NOTIFICATION_TITLE_TAG = "inAppNotificationTitleTag"
        private const val IN_APP_NOTIFICATION_SUBTITLE_TAG = "inAppNotificationSubtitleTag"
        private const val IN_APP_NOTIFICATION_IMAGE_TAG = "inAppNotificationImageTag"
    }
}
