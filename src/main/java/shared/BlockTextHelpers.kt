/*
 * Small helpers for rendering templates with an empty-string fallback, loading images through
 * Glide, logging handled errors and opening the soft keyboard.
 */
package shared

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import com.bumptech.glide.Glide
import common.ErrorLogger

/** The template rendered with the values; a null template gives "". */
fun execute(template: String?, values: Any?): String = TemplateRenderer.execute(template, values) ?: ""

/** Loads the image at url into the view, in the background; a null view loads nothing. */
fun loadImageAync(url: String?, view: ImageView?) {
    // Glide needs the view both for its lifecycle and as the target, so a null view loads nothing.
    if (view == null) return
    Glide.with(view).load(url).into(view)
}

/** Logs an error that was handled. */
fun logException(throwable: Throwable) {
    ErrorLogger.log(throwable)
}

/** Opens the soft keyboard on the focused view. */
fun showSoftKeyboard(context: Context, view: View) {
    // If the input method service is unavailable, nothing happens.
    val manager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager? ?: return
    manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
