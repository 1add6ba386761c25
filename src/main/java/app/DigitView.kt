/*
 * Shows a row of six single-character boxes over one hidden text field that actually takes
 * keyboard input. Each change to that field goes to a presenter. The view passes itself to the
 * presenter as DigitInput, so the presenter can read digitCount and push text back through
 * setDigits. showKeyboard focuses the hidden field and opens the keyboard for it.
 */
package app

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.prirero.android.R
import com.prirero.android.databinding.DigitLayoutBinding
import kotlinx.android.extensions.LayoutContainer
import submit.DigitInput
import submit.DigitPresenter
import submit.DigitSource

class DigitView(
    val context: Context, source: DigitSource
): DigitInput, LayoutContainer {

    /**
     * Inflated with no parent, so parent layout params are not applied; callers attach this root
     * themselves.
     */
    override val containerView: View = LayoutInflater.from(context).inflate(R.layout.digit_layout, null)
    var binding = DigitLayoutBinding.bind(containerView)
    /**
     * List order is display order: character i passed to setDigits lands in digitViews[i].
     */
    val digitViews = listOf(
        binding.digit0,
        binding.digit1,
        binding.digit2,
        binding.digit3,
        binding.digit4,
        binding.digit5
    )

    /**
     * Declared before the init block, so it is already set when the text watcher first fires.
     */
    private val presenter = DigitPresenterImpl(this, source) as DigitPresenter

    init {
        containerView.setOnClickListener(DigitClickListener(this))
        // Typing goes into a hidden field; the digit boxes only display its content.
        binding.hiddenDigitText.apply {
            addTextChangedListener(object: TextWatcher {
                override fun afterTextChanged(s: Editable?) {}
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Passes the field's whole current text, not just the changed range.
                    presenter.onInputChanged(s)
                }
            })
        }
    }

    /**
     * Always six, the size of digitViews.
     */
    override fun digitCount() = digitViews.size

    override fun setDigits(digits: CharSequence) {
        // Example: "123" with six boxes fills boxes 0 to 2 here, then takeLast(3) clears boxes 3
        // to 5.
        digits.forEachIndexed { index, ch ->
            digitViews[index].setText(ch.toString())
        }

        // Clears the boxes past the input, so deleted characters disappear from the display.
        digitViews
            .takeLast(digitViews.size - digits.length)
            .forEach{ it.setText("") }
    }

    companion object {
        @JvmStatic
        fun showKeyboard(kt: DigitView) {
            // Focus goes to the hidden field so typed keys reach the watcher, not the boxes.
            with (kt.binding.hiddenDigitText) {
                requestFocus()
                context.showKeyboard(this)
            }
        }
    }
}
