/*
 * Builds its view in code instead of from a layout: the texts, a PIN block with the digit boxes
 * and an error line, hidden until shown, the progress bar, the open-mail button and the resend
 * line, handing title, description, progress bar and button to the base page. The presenter is
 * made and given the arguments in onCreate, before any view exists, and asked to fill the views at
 * the end of onCreateView; the click listeners are set in onStart. A request to show the PIN block
 * can come before the block exists, so it is remembered in pinShown and applied when the view is
 * built. The resend count down runs in the view's lifecycle scope and is cancelled with the view.
 */
package com.prirero.android.activation.emaillogin.success

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.DigitView
import app.EmailPinLoginPresenter
import app.EmailPinPresenter
import app.EmailPinView
import com.prirero.android.activation.activationpage.ActivationPageFragment
import common.ErrorLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.AppConfig
import submit.DigitSource

/**
 * The page shown once the activation e-mail is sent: its texts come from the arguments (title,
 * message, question_text, button_text, resend_text); the user opens the mail app, enters the PIN of
 * the mail in the digit boxes ([DigitView]; a full PIN is checked at once) or asks for the mail again
 * (after a count down).
 */
class ActivationEmailSuccessFragment : ActivationPageFragment(), EmailPinView {

    lateinit var presenter: EmailPinPresenter
    lateinit var resendTextView: TextView
    private lateinit var questionTextView: TextView
    private lateinit var pinLayout: LinearLayout
    private lateinit var digitView: DigitView
    private lateinit var invalidCodeTextView: TextView
    private var countDownJob: Job? = null
    private var pinShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The reset e-mail is sent again for the app's scheme.
        presenter = EmailPinLoginPresenter(AppConfig.getInstance().scheme(), arguments, this)
        presenter.loadArguments()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // 16 dp in pixels: a 2.0 density gives 32 px, a 1.5 density 24 px.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
        }
        titleTextView = TextView(context).also { root.addView(it) }
        descriptionTextView = TextView(context).also { root.addView(it) }
        questionTextView = TextView(context).also { root.addView(it) }
        pinLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            // Restores a request showPinLayout made before this view existed, in onCreate or in an
            // earlier view of this fragment.
            visibility = if (pinShown) View.VISIBLE else View.GONE
        }
        // pinSource is declared below but already set here, because property initialisers run when
        // the fragment is constructed.
        digitView = DigitView(context, pinSource)
        pinLayout.addView(digitView.containerView)
        invalidCodeTextView = TextView(context).apply { visibility = View.GONE }
        pinLayout.addView(invalidCodeTextView)
        root.addView(pinLayout)
        progressBar = ProgressBar(context).also { root.addView(it) }
        button = Button(context).also { root.addView(it) }
        resendTextView = TextView(context).also { root.addView(it) }

        // Called last, once every view the presenter can write to exists; earlier, the lateinit
        // views would not be initialised.
        presenter.showContent()
        return root
    }

    override fun onStart() {
        super.onStart()
        // Set in onStart, so every restart sets them again; each call replaces the previous
        // listener.
        button.setOnClickListener { presenter.onOpenEmailClicked() }
        resendTextView.setOnClickListener { presenter.submit() }
    }

    /** The digits typed: a change hides the last error, a full PIN is sent for checking. */
    private val pinSource = object : DigitSource {
        override fun onDigitsChange(digits: CharSequence) {
            invalidCodeTextView.visibility = View.GONE
        }

        override fun onDigitsComplete(digits: CharSequence) {
            invalidCodeTextView.visibility = View.GONE
            presenter.validateToken(digits.toString())
        }
    }

    override fun displayQuestionText(question: String) {
        questionTextView.text = question
    }

    override fun displayResendText(resend: String?) {
        resendTextView.text = resend
    }

    override fun hideResendText() {
        resendTextView.visibility = View.GONE
    }

    override fun showResendText() {
        resendTextView.visibility = View.VISIBLE
    }

    // loadArguments (in onCreate) shows it before the views exist when the page opens with a PIN token.
    override fun showPinLayout() {
        pinShown = true
        if (::pinLayout.isInitialized) pinLayout.visibility = View.VISIBLE
    }

    override fun clearPinFields(millisBeforeExecution: Long) {
        val field = digitView.binding.hiddenDigitText
        // The clear runs on the UI thread after millisBeforeExecution ms, so a rejected PIN stays
        // visible that long; 0 still waits until the current message is done.
        field.postDelayed({ field.text.clear() }, millisBeforeExecution)
    }

    override fun startResendCountDown(label: String?, countDownStartSecond: Int) {
        // Cancelling first means two resend requests never run two count downs against the same
        // text view.
        countDownJob?.cancel()
        countDownJob = viewLifecycleOwner.lifecycleScope.launch {
            // Calls the two-argument startResendCountDown (seconds first, then label), not this
            // method; a null label becomes empty. The view lifecycle scope also cancels it when
            // the view is destroyed.
            startResendCountDown(countDownStartSecond, label ?: "")
        }
    }

    override fun displayInvalidCodeText(invalidMessage: String) {
        invalidCodeTextView.text = invalidMessage
    }

    override fun showInvalidCodeLayout() {
        invalidCodeTextView.visibility = View.VISIBLE
    }

    override fun displayOpenEmailText(open: String) {
        button.text = open
    }

    override fun openEmailApp() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL opens an e-mail app's main screen instead of
        // composing a mail; NEW_TASK starts it in its own task.
        val intent = Intent(Intent.ACTION_MAIN)
            .addCategory(Intent.CATEGORY_APP_EMAIL)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            ErrorLogger.log(e, "no e-mail app")
        }
    }

    override fun onDestroyView() {
        countDownJob?.cancel()
        super.onDestroyView()
    }
}
