/*
 * Collapsing first lets the sheet animate down; the hide is posted 500 ms later on the layout's
 * message queue to finish the dismissal.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Dismisses the notification when its time is up: the sheet slides down, then is hidden. */
class DismissNotificationRunnable(private val presenter: InAppNotificationPresenter) : Runnable {
    override fun run() {
        presenter.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        presenter.layout.postDelayed(HideNotificationRunnable(presenter), 500)
    }
}
