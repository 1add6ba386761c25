/*
 * Sets the holder's state to BottomSheetBehavior.STATE_COLLAPSED, then posts a DelayedViewTask on
 * its view to run after 500 ms.
 */
package o

import com.google.android.material.bottomsheet.BottomSheetBehavior

class StateChangeTask(
    private val holder: ViewStateHolder
) : Runnable {
  override fun run() {
    holder.state.setState(BottomSheetBehavior.STATE_COLLAPSED)

    holder.view.postDelayed(DelayedViewTask(holder), 500L)
  }
}
