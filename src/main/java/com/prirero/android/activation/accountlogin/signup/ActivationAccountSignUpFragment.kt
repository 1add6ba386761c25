/*
 * Passes each edit of the password and confirmation fields, the submit and the page start on to an
 * AccountSignUpPresenter, and draws what that presenter asks for: the policy views, an error
 * dialog, HTML notices and, once signed up, the confirmation page. The presenter is made in
 * onCreate, before any view exists, so the inherited page's callbacks (onPasswordTyped, submit,
 * start) always find it. Policies and notices go into the inherited binding and are skipped while
 * no view is attached.
 */
package com.prirero.android.activation.accountlogin.signup

import android.app.AlertDialog
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.AccountSignUpContract
import app.AccountSignUpPresenter
import com.honda.travelhq.R
import com.prirero.android.activation.accountlogin.AccountPasswordPageFragment
import com.prirero.android.databinding.FragmentAccountLoginCreationBinding
import com.prirero.android.legalrequirements.data.LegalRequirement
import java.util.ArrayList

/**
 * The account sign-up page for an e-mail the directory holds no account for ([USER_EMAIL_ARG]):
 * a password, its confirmation and its strength, the brand's policies; the new account's
 * confirmation page follows (AccountSignUpPresenter).
 */
class ActivationAccountSignUpFragment : AccountPasswordPageFragment(), AccountSignUpContract.Screen {

    private lateinit var presenter: AccountSignUpContract.Actions

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument bundle or key gives an empty e-mail instead of a crash; the same
        // value fills the presenter's first two parameters.
        val email = arguments?.getString(USER_EMAIL_ARG).orEmpty()
        presenter = AccountSignUpPresenter(email, email, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = inflatePage(inflater, container)
        return binding.root
    }

    override fun onPasswordTyped(password: String) {
        presenter.onPasswordEntered(password)
    }

    override fun onConfirmationTyped(confirmation: String) {
        presenter.onConfirmChanged(confirmation)
    }

    override fun submit() {
        presenter.submit()
    }

    override fun start() {
        presenter.load()
    }

    override fun showActivationSuccess(bundle: Bundle) {
        // Pushed onto the back stack with nothing popped, so back from the confirmation page
        // returns to this form.
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        binding?.prireRoPolicyContainer?.addView(createPrireRoPolicyView(legalRequirements))
    }

    /**
     * Ticking a policy runs the same presenter step as closing the error dialog.
     */
    override fun onPolicyCheckBoxClicked() = presenter.onRetry()

    /** The sign-up failed: the form is checked again once the dialog is closed. */
    override fun showErrorDialog(title: String, message: String, labelPositiveButton: String) {
        AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(labelPositiveButton) { dialog, _ ->
                dialog.dismiss()
                presenter.onRetry()
            }
            .show()
    }

    override fun showNoticesHtml(html: String) {
        val notices = binding?.noticesHtml ?: return
        notices.visibility = View.VISIBLE
        // FROM_HTML_MODE_COMPACT exists from API 24 (N) on; older systems use the one-argument
        // form, which newer ones deprecate.
        notices.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        // Without LinkMovementMethod the links in the notices are drawn but do not respond to
        // taps.
        notices.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        const val USER_EMAIL_ARG = "user_email"
    }
}
