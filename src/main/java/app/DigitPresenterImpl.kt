/*
 * Wires a digit entry. The presenter forwards each text change to one PinInputWatcher built from
 * the input and source. The click listener asks DigitView to show the keyboard, and a Context
 * extension requests the soft keyboard through InputMethodManager.
 */
package app

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import o.PinInputWatcher
import submit.DigitInput
import submit.DigitPresenter
import submit.DigitSource

/** The presenter of a [DigitView]: the typed text goes through the PIN watcher to the boxes and the [source]. */
class DigitPresenterImpl(input: DigitInput, source: DigitSource) : DigitPresenter {
    /**
     * One watcher per presenter; every change goes through the same instance.
     */
    private val watcher = PinInputWatcher(input, source)

    override fun onInputChanged(text: CharSequence?) = watcher.onInput(text)
}

/** A tap on the digit boxes opens the keyboard on the entry's hidden field. */
class DigitClickListener(private val digitView: DigitView) : View.OnClickListener {
    override fun onClick(v: View?) = DigitView.showKeyboard(digitView)
}

/** Opens the soft keyboard for [view], which has the focus. */
fun Context.showKeyboard(view: View) {
    // Because of the nullable cast, a missing service skips the request rather than throwing.
    // SHOW_IMPLICIT marks the request as not explicitly asked for by the user.
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    inputMethodManager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}
