package o

import util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Hides the notification's sheet once it has slid down. */
class HideNotificationRunnable(private val presenter: InAppNotificationPresenter) : Runnable {
    override fun run() {
        presenter.bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        ViewUtils.hide(presenter.layout)
    }
}
