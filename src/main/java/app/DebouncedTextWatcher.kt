/*
 * Debounces an EditText's changes on the main thread. A Handler holds at most one pending
 * Runnable, and each afterTextChanged replaces it, so only the last edit within the delay reaches
 * the callback.
 */
package app

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Calls [onChanged] with the field's text once it has stopped changing for [delayMillis]: each
 * edit drops the call still pending from the edit before. Returns the watcher, so the caller can
 * remove it again.
 */
fun EditText.onTextChanged(delayMillis: Long, onChanged: (String) -> Unit): TextWatcher {
    // Bound to the main looper, so the callback always runs on the UI thread.
    val handler = Handler(Looper.getMainLooper())
    var pending: Runnable? = null
    val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Cancelling the earlier runnable is what makes this a debounce; without it, every
            // edit would fire once its delay ran out.
            pending?.let { handler.removeCallbacks(it) }
            // The text is captured now, so the callback gets the text as it was at the last edit.
            val text = s?.toString() ?: ""
            pending = Runnable { onChanged(text) }.also { handler.postDelayed(it, delayMillis) }
        }
    }
    addTextChangedListener(watcher)
    return watcher
}
