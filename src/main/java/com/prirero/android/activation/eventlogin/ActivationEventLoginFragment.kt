/*
 * Runs the event login page. Its two text fields pass every change to LoginPresenter, and its
 * button asks the presenter to log in while the base page marks the button enabled. The presenter
 * is built in onCreate and started once the view exists. From then on it calls back through the
 * LoginContract.LoginView methods here to read the fields, set hints, add policies and notices,
 * and either show a dialog or move on to the sync. The binding and the held views exist only
 * between onCreateView and onDestroyView, so every callback reaches them through nullable fields
 * and does nothing when the view is gone.
 */
package com.prirero.android.activation.eventlogin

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
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationPageStandardPlusBinding
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import o.LocalizedTranslator
import o.LoginContract
import o.LoginPresenter
import java.util.ArrayList

/**
 * The event login page (activation "standard plus"): the attendee's e-mail (the page's pax field)
 * and the event code as password; the event's legal requirements are accepted first, then the
 * event syncs with the code and the e-mail (LoginPresenter).
 */
class ActivationEventLoginFragment : ActivationPageFragment(), LoginContract.LoginView {

    /**
     * Created in onCreate, so it exists before any view callback uses it, and it is kept across
     * view re-creations.
     */
    private lateinit var presenter: LoginPresenter
    private var binding: FragmentActivationPageStandardPlusBinding? = null
    private var prireRoPolicyContainer: LinearLayout? = null
    private var noticesHtml: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = LoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActivationPageStandardPlusBinding.inflate(inflater, container, false)
        this.binding = binding
        val root = binding.root
        titleTextView = root.findViewById(R.id.titleTextView)
        descriptionTextView = binding.instructionsTextView
        button = root.findViewById(R.id.button)
        progressBar = root.findViewById(R.id.progressBar)
        prireRoPolicyContainer = root.findViewById(R.id.prireRoPolicyContainer)
        noticesHtml = root.findViewById(R.id.noticesHtml)
        // The fields' edit texts are made here, before onViewCreated adds the watchers; without
        // them editText would be null and both listeners would be skipped.
        editTextOf(binding.paxFieldTextInputLayout, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
        editTextOf(binding.activationTextInputLayout, InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        // Every edit passes the field's whole text to the presenter, not just the changed part.
        binding.paxFieldTextInputLayout.editText?.addTextChangedListener(watcher { presenter.onEmailTextChanged(it) })
        binding.activationTextInputLayout.editText?.addTextChangedListener(watcher { presenter.onPasswordTextChanged(it) })
        // Taps while the base page marks the button disabled are dropped here, before the
        // presenter sees them.
        button.setOnClickListener {
            if (isButtonEnabled) presenter.onLoginButtonClicked()
        }
        // Started only after the watchers and the click listener exist, so whatever the presenter
        // enables already has its listeners.
        presenter.start()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onDestroyView() {
        // Cleared with the other held views so the destroyed view tree is not kept; from then on
        // the getters read empty strings and the display calls do nothing.
        binding = null
        prireRoPolicyContainer = null
        noticesHtml = null
        super.onDestroyView()
    }

    /** The field's edit text; the layout's input layouts come without one. */
    private fun editTextOf(layout: TextInputLayout, inputType: Int): TextView {
        // A layout that already holds an edit text keeps it, and the given input type is not
        // applied to that one.
        layout.editText?.let { return it }
        val editText = TextInputEditText(layout.context)
        editText.inputType = inputType
        layout.addView(editText)
        return editText
    }

    /**
     * Only the final text matters to the presenter, so the two earlier callbacks are empty.
     */
    private fun watcher(changed: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = changed(s.toString())
    }

    /**
     * Empty, never null, when there is no view or no text.
     */
    override val emailInputValue: String
        get() = binding?.paxFieldTextInputLayout?.editText?.text?.toString().orEmpty()

    override val passwordInputValue: String
        get() = binding?.activationTextInputLayout?.editText?.text?.toString().orEmpty()

    override fun displayEmailInputHint(hint: String) {
        binding?.paxFieldTextInputLayout?.hint = hint
    }

    override fun displayPasswordInputHint(hint: String) {
        binding?.activationTextInputLayout?.hint = hint
    }

    override fun showNoticesHtml(html: String) {
        val notices = noticesHtml ?: return
        notices.visibility = View.VISIBLE
        // FROM_HTML_MODE_COMPACT exists from API 24 (N); older systems take the one-argument form.
        notices.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        // Without a movement method the links in the HTML would show but could not be tapped.
        notices.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        // Each call appends another policy view; nothing here removes earlier ones.
        prireRoPolicyContainer?.addView(createPrireRoPolicyView(legalRequirements))
    }

    /** A ticked or unticked policy changes whether the login button is enabled. */
    override fun onPolicyCheckBoxClicked() = presenter.onEmailTextChanged(emailInputValue)

    /** Once the event's policies are accepted, the activation goes on with the code. */
    override fun showEventPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>) {
        // The activation code is captured in the callback, so accepting the dialog resumes the
        // same activation.
        val dialog = EventPolicyDialog.newInstance { presenter.checkActivation(activationCode) }
        dialog.arguments = Bundle().apply { putSerializable(EventPolicyDialog.LEGAL_REQUIREMENTS_ARG, legalRequirements) }
        dialog.show(parentFragmentManager, "event_policy_dialog")
        // Runs as soon as the dialog is shown, before any choice in it; the activation goes on
        // only through the dialog's callback.
        presenter.onActivationFailed()
    }

    /** The positive button reopens the installed event of [code] (see onDialogPositiveClicked). */
    override fun showReopenEventDialog(code: String, message: String, positiveButtonLabel: String) {
        // Posted to the view's queue: with no view the dialog is never shown, and otherwise it
        // runs after the current work on the main thread.
        view?.post {
            presenter.onActivationFailed()
            showDialog("", message, positiveButtonLabel, LocalizedTranslator.getInstance().translate("general.cancel"), code)
        }
    }

    /** The event of [code] syncs with the attendee's e-mail as its pax field. */
    override fun activateWithActivationPlus(code: String, activationPlus: NodeInfo.ActivationPlus) {
        view?.post {
            // The sync is marked as not opened from the event list and not an invitation, and the
            // activation plus data travels with the code.
            val direction = SyncFragment.createDirection(code,
                SyncParams.openedFromEventList(false).isAnInvitation(false), activationPlus)
            showFragment(direction.actionId, direction.arguments, false, true)
        }
    }
}
