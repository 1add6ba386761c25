/*
 * Base of the two pages that take a new password twice. A subclass builds its view through
 * inflatePage, which stores the binding, hands the button and progress bar to
 * ActivationPageFragment and adds any missing password edit texts. onViewCreated then wires both
 * fields' watchers and the button to the abstract hooks and calls start. onDestroyView unwires
 * them and drops the binding, after which every display method does nothing and the getters return
 * an empty string.
 */
package com.prirero.android.activation.accountlogin

import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentAccountLoginCreationBinding

/**
 * An account page with a new password and its confirmation (the account-creation layout): the sign-up
 * and reset-password pages. It shows the password fields' hints, the password's strength and whether
 * the confirmation matches, for the pages' presenters.
 */
abstract class AccountPasswordPageFragment : ActivationPageFragment() {

    /**
     * Null outside the view's life; every read goes through ?., so a late presenter call after
     * onDestroyView is dropped.
     */
    protected var binding: FragmentAccountLoginCreationBinding? = null

    /**
     * Kept as fields so that onDestroyView removes the very instances that onViewCreated added.
     */
    private val passwordWatcher = watcher { onPasswordTyped(it) }
    private val confirmWatcher = watcher { onConfirmationTyped(it) }

    /** The new password, as typed. */
    protected abstract fun onPasswordTyped(password: String)

    /** The confirmation, as typed. */
    protected abstract fun onConfirmationTyped(confirmation: String)

    /** The button was tapped while enabled. */
    protected abstract fun submit()

    /** The page's views exist: the presenter fills them. */
    protected abstract fun start()

    /** Inflates the page, with its button, progress bar and password fields. */
    protected fun inflatePage(inflater: LayoutInflater, container: ViewGroup?): FragmentAccountLoginCreationBinding {
        val binding = FragmentAccountLoginCreationBinding.inflate(inflater, container, false)
        this.binding = binding
        button = binding.button
        progressBar = binding.progressBar
        passwordField(binding.passwordTextInput)
        passwordField(binding.passwordConfirmTextInput)
        return binding
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A subclass that never called inflatePage stops here, with no listeners attached and no
        // start call.
        val binding = binding ?: return
        binding.passwordTextInput.editText?.addTextChangedListener(passwordWatcher)
        binding.passwordConfirmTextInput.editText?.addTextChangedListener(confirmWatcher)
        binding.button.setOnClickListener {
            // A tap while the button is disabled is ignored, so submit runs only for an enabled
            // button.
            if (isButtonEnabled) submit()
        }
        start()
    }

    override fun onDestroyView() {
        // The listeners come off before the binding is dropped, while the edit texts are still
        // reachable.
        binding?.passwordTextInput?.editText?.removeTextChangedListener(passwordWatcher)
        binding?.passwordConfirmTextInput?.editText?.removeTextChangedListener(confirmWatcher)
        binding = null
        super.onDestroyView()
    }

    /** The layout's input layouts come without their edit text. */
    private fun passwordField(layout: TextInputLayout) {
        // An edit text already in the layout is kept, so a second call adds nothing.
        if (layout.editText != null) return
        val editText = TextInputEditText(layout.context)
        // The password variation masks the typed characters.
        editText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        layout.addView(editText)
    }

    private fun watcher(changed: (String) -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        // Only the finished text is reported, whole, once per change.
        override fun afterTextChanged(s: Editable) = changed(s.toString())
    }

    /**
     * Returns an empty string, not null, when the view is gone or the field is empty.
     */
    fun getPasswordInputValue(): String =
        binding?.passwordTextInput?.editText?.text?.toString().orEmpty()

    fun getPasswordConfirmationInputValue(): String =
        binding?.passwordConfirmTextInput?.editText?.text?.toString().orEmpty()

    fun displayPasswordInputHint(passwordInputHint: String) {
        binding?.passwordTextInput?.hint = passwordInputHint
    }

    fun displayPasswordConfirmationInputHint(passwordConfirmationInputHint: String) {
        binding?.passwordConfirmTextInput?.hint = passwordConfirmationInputHint
    }

    /** The password's strength (or why it is refused), in the colour resource [colorCode]. */
    fun displayPasswordDescription(description: String, colorCode: Int) {
        // colorCode is a colour resource id; with no view, the description is dropped.
        val text = binding?.passwordDescriptionTextView ?: return
        text.text = description
        try {
            text.setTextColor(ContextCompat.getColor(text.context, colorCode))
        } catch (e: Resources.NotFoundException) {
            // the text keeps its colour
        }
    }

    fun displayPasswordConfirmMatch(message: String) {
        // Match and mismatch write to the same text view; only the presenter's message tells them
        // apart.
        binding?.passwordConfirmDescriptionTextView?.text = message
    }

    fun displayPasswordConfirmNotMatch(message: String) {
        binding?.passwordConfirmDescriptionTextView?.text = message
    }
}
