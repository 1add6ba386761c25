/*
 * View and presenter contracts of the e-mail PIN page, both extending the activation page
 * contract. The presenter loads its arguments first. It then drives the view through the question,
 * the PIN layout, the resend countdown and the invalid-code state, and it validates typed PINs.
 */
package app

import o.ActivationPageContract

/** The activation page that waits for the PIN sent by e-mail (and can send it again). */
interface EmailPinView : ActivationPageContract.View {
    fun displayQuestionText(question: String)
    /**
     * The resend text may be null; hideResendText and showResendText switch its visibility
     * separately from its content.
     */
    fun displayResendText(resend: String?)
    fun hideResendText()
    fun showResendText()
    fun showPinLayout()
    /** Clears the PIN input fields after the given delay. */
    fun clearPinFields(millisBeforeExecution: Long)
    /** Counts down from [countDownStartSecond] seconds before the PIN can be sent again. */
    fun startResendCountDown(label: String?, countDownStartSecond: Int)
    fun displayInvalidCodeText(invalidMessage: String)
    fun showInvalidCodeLayout()
    fun displayOpenEmailText(open: String)
    fun openEmailApp()
}

interface EmailPinPresenter : ActivationPageContract.Presenter {
    /** Reads the page's arguments; must run before the other calls. */
    fun loadArguments()
    fun showContent()
    /** Sends the e-mail (with the PIN) again. */
    fun submit()
    fun onOpenEmailClicked()
    /**
     * Takes the raw CharSequence of the PIN input.
     */
    fun validateToken(pinCode: CharSequence)
    fun updateResendText()
}
