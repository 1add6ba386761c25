/*
 * Drives the brand entry page. A text watcher sends every change of the field to the
 * RebrandingPresenter, and the button submits while it is enabled. The presenter is created in
 * onCreate and started in onViewCreated after both listeners exist. It then reads the trimmed
 * brand through getBrandingInputValue and sets the hint, description and logo through the view
 * methods. The logo stays hidden until displayImage is called.
 */
package com.prirero.android.activation.universallogin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.textfield.TextInputEditText
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationPageStandardBinding
import o.RebrandingContract
import o.RebrandingPresenter

/**
 * The universal app's login page (rebranding): the user enters a brand; once the directory knows
 * it, the brand's activation pages load and the first of them (or their list) opens
 * (RebrandingPresenter).
 */
class ActivationUniversalLoginFragment : ActivationPageFragment(), RebrandingContract.ActivationView {

    private lateinit var presenter: RebrandingContract.ActivationPresenter
    private var binding: FragmentActivationPageStandardBinding? = null

    /**
     * Kept as a field so the same watcher can be removed in onDestroyView; a new view gets it
     * attached again in onViewCreated.
     */
    private val brandingWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = presenter.onBrandingInputChanged(s.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = RebrandingPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActivationPageStandardBinding.inflate(inflater, container, false)
        this.binding = binding
        titleTextView = binding.text
        button = binding.nextButton
        // An edit text is added only when the layout has none, so the watcher always has a field
        // to attach to.
        if (binding.textInput.editText == null) {
            binding.textInput.addView(TextInputEditText(binding.textInput.context))
        }
        binding.accountLogo.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.textInput.editText?.addTextChangedListener(brandingWatcher)
        binding.nextButton.setOnClickListener {
            if (isButtonEnabled) presenter.onSubmit()
        }
        presenter.onStart()
    }

    override fun onDestroyView() {
        // Removed before the binding is dropped, because afterwards the field can no longer be
        // reached.
        binding?.textInput?.editText?.removeTextChangedListener(brandingWatcher)
        binding = null
        super.onDestroyView()
    }

    override fun displayImage() {
        binding?.accountLogo?.visibility = View.VISIBLE
    }

    override fun displayBrandingInputHint(hint: String) {
        binding?.textInput?.hint = hint
    }

    override fun displayBrandingDescription(description: String) {
        binding?.description?.text = description
    }

    /**
     * Trimmed, and empty when there is no view: " x " reads as "x".
     */
    override fun getBrandingInputValue(): String =
        binding?.textInput?.editText?.text?.toString()?.trim().orEmpty()
}
