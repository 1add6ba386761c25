/*
 * Collects the e-mail on the account login layout and passes each change and each continue tap to
 * AccountLoginLandingPresenter, which answers through the AccountView methods below. The presenter
 * is built in onCreate, before any view exists, so the watcher and button always find it. The view
 * is set up in onCreateView, wired in onViewCreated (where presenter.onStart runs last) and
 * unwired in onDestroyView. The presenter's answer opens either the password page or the sign-up
 * page, with the e-mail as argument.
 */
package com.prirero.android.activation.accountlogin.landing

import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.InputType
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputEditText
import com.honda.travelhq.R
import com.prirero.android.activation.accountlogin.password.ActivationAccountPasswordFragment
import com.prirero.android.activation.accountlogin.signup.ActivationAccountSignUpFragment
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationPageAccountLoginBinding
import com.prirero.android.legalrequirements.data.LegalRequirement
import o.AccountLoginContract
import o.AccountLoginLandingPresenter
import o.AppConfig
import java.util.ArrayList

/**
 * The account login page's first step: the user's e-mail; the directory says whether its account
 * exists, which opens the password page, else the sign-up page (AccountLoginLandingPresenter). Its
 * layout is the account login page's, with the e-mail in `login` and the password fields hidden.
 */
class ActivationAccountLoginLandingFragment : ActivationPageFragment(), AccountLoginContract.AccountView {

    /**
     * Built once per fragment and outlives the view, so its calls back into this view can arrive
     * while binding is null; every view method reads binding with ?. for that reason.
     */
    private lateinit var presenter: AccountLoginContract.AccountPresenter
    private var binding: FragmentActivationPageAccountLoginBinding? = null

    private val emailWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = presenter.onEmailTextChanged(s.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = AccountLoginLandingPresenter(AppConfig.getInstance().scheme(), this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActivationPageAccountLoginBinding.inflate(inflater, container, false)
        this.binding = binding
        titleTextView = binding.title
        descriptionTextView = binding.description
        // The base class receives the title, description and button views it works on.
        button = binding.nextButton
        // The layout's login field may come without an edit text; an e-mail edit text is added
        // only in that case, since emailWatcher needs one to attach to.
        if (binding.login.editText == null) {
            val email = TextInputEditText(binding.login.context)
            email.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            binding.login.addView(email)
        }
        // The shared layout's password, forgotten-password, resend and notice parts are hidden;
        // the notice text comes back only through showNoticesHtml.
        binding.password.visibility = View.GONE
        binding.passwordConfirm.visibility = View.GONE
        binding.forgotPassword.visibility = View.GONE
        binding.resend.visibility = View.GONE
        binding.text.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.login.editText?.addTextChangedListener(emailWatcher)
        binding.nextButton.setOnClickListener {
            if (isButtonEnabled) presenter.onContinueClicked()
        }
        // The presenter starts only after the watcher and click listener are in place.
        presenter.onStart()
    }

    override fun onDestroyView() {
        binding?.login?.editText?.removeTextChangedListener(emailWatcher)
        binding = null
        super.onDestroyView()
    }

    override val emailInputValue: String
        get() = binding?.login?.editText?.text?.toString()?.trim().orEmpty()

    override fun displayEmailInputHint(emailInputHint: String) {
        binding?.login?.hint = emailInputHint
    }

    override fun showNoticesHtml(html: String) {
        val notices = binding?.text ?: return
        notices.visibility = View.VISIBLE
        // FROM_HTML_MODE_COMPACT exists from API 24; older versions use the one-argument form.
        notices.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        // Without LinkMovementMethod, the links in the notices would show but not react to taps.
        notices.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call adds another policy view to relativeContainer; nothing here removes earlier
        // ones.
        binding?.relativeContainer?.addView(createPrireRoPolicyView(legalRequirements))
    }

    /**
     * Ticking a policy box reruns the presenter's e-mail handling.
     */
    override fun onPolicyCheckBoxClicked() = presenter.onEmailChanged()

    override fun showErrorOnEmailInputField(errorMessage: String) {
        binding?.login?.apply {
            isErrorEnabled = true
            error = errorMessage
        }
    }

    override fun showExistingAccount(email: String) {
        // Both argument keys carry the same e-mail, so the password page gets it as both the
        // account e-mail and the HLO e-mail.
        showFragment(R.id.to_fragment_account_password, bundleOf(
            ActivationAccountPasswordFragment.ACCOUNT_EMAIL_ARG to email,
            ActivationAccountPasswordFragment.HLO_EMAIL_ARG to email
        ), true, false)
    }

    override fun showNewAccount(email: String) {
        showFragment(R.id.to_fragment_account_sign_up,
            bundleOf(ActivationAccountSignUpFragment.USER_EMAIL_ARG to email), true, false)
    }
}
