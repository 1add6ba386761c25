/*
 * Hides the soft keyboard of the window that holds the given view.
 */
package shared

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Opens and closes the soft keyboard. */
object KeyboardUtils {
    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        // Returns without hiding anything when the system gives no input method manager.
        val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
