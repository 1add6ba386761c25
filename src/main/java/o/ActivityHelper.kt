/*
 * Walks down a context's chain of wrappers to the activity underneath, so a view or a context can
 * be matched to the app's activity types. Both lookups share one private unwrap loop, and a failed
 * cast yields null. A separate helper hides the soft keyboard of the screen behind a lock dialog.
 */
package o

import android.content.Context
import android.content.ContextWrapper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.prirero.android.PrireRoActivity

/**
 * Finds the activity behind a view or a context (dialogs and views hold it wrapped in other
 * contexts).
 */
object ActivityHelper {

    /** The activity hosting [view], when it is a FragmentActivity. */
    @JvmStatic
    fun findHostActivity(view: View): FragmentActivity? = unwrap(view.context) as? FragmentActivity

    /** The app's activity behind [context], or null when the context belongs to another one. */
    @JvmStatic
    fun findPrireRoActivity(context: Context): PrireRoActivity? = unwrap(context) as? PrireRoActivity

    /**
     * Called as a lock dialog is about to cover [activity]: the soft keyboard of the screen behind
     * is closed so it doesn't stay over the lock.
     */
    @JvmStatic
    fun onLockShown(activity: android.app.Activity?) {
        // A null activity, or an activity with no focused view, means no window token to close the
        // keyboard for, so the method returns early.
        val focus = activity?.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? android.view.inputmethod.InputMethodManager
        imm?.hideSoftInputFromWindow(focus.windowToken, 0)
    }

    /**
     * Peels ContextWrapper layers and stops at the first Activity. If the chain ends at a base
     * context that is not a wrapper, that context is returned instead, and the `as?` casts in the
     * callers then give null.
     */
    private fun unwrap(context: Context): Context? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is android.app.Activity) {
                return current
            }
            current = current.baseContext
        }
        return current
    }
}
