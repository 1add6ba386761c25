/*
 * Reveals the presenter's notification in two steps: its layout view is shown first, and then its
 * bottom sheet is set to expanded.
 */
package o

import util.ViewUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Shows the prepared notification: its sheet becomes visible and slides up. */
class ShowNotificationRunnable(private val presenter: InAppNotificationPresenter) : Runnable {
    override fun run() {
        ViewUtils.show(presenter.layout)
        presenter.bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
}
