package o

import util.ViewUtils
import android.view.View

/** Another name callers use for the view helpers ([ViewUtils]). */
object ViewActions {
    /** Hides a notification view once its sheet has slid down. */
    @JvmStatic
    fun handle(view: View) = ViewUtils.hide(view)
}
