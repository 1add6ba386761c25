package submit

import o.PinInput

/**
 * The digit boxes of a PIN entry (app.DigitView): [setDigits] shows the digits typed so far, one per
 * box, of [digitCount] boxes. It is the [PinInput.Display] the PIN watcher writes to.
 */
interface DigitInput : PinInput.Display {
    fun digitCount(): Int

    fun setDigits(digits: CharSequence)

    override fun showText(text: CharSequence) = setDigits(text)

    override fun maxLength(): Int = digitCount()
}

/** Who gets the typed digits: each change, and the PIN once every box is filled. */
typealias DigitSource = PinInput.Listener

/** Takes the whole text of the entry's hidden field after every edit (null when there is none). */
interface DigitPresenter {
    fun onInputChanged(text: CharSequence?)
}
