/*
 * Builds the activation form one field at a time as the presenter asks, validates on every change
 * and lets the presenter read values back by field id. Text fields carry their id on the edit text
 * and spinners on the spinner itself, which is what getValueFromViewWithTag relies on. The
 * presenter is made in onCreate from the fragment arguments and loads the form in onViewCreated,
 * once the binding and the button listener are in place.
 */
package com.prirero.android.activation.emaillogin.form

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentPublicActivationBinding
import com.prirero.android.models.ActivationInfo
import o.EmailActivationPresenter
import o.EmailFormContract

/**
 * The form an e-mail activation asks to fill before its PIN is sent (the fields of the activation
 * response in the arguments); a filled form opens the confirmation page (EmailActivationPresenter).
 */
class ActivationEmailFormFragment : ActivationPageFragment(), EmailFormContract.FormView {

    private lateinit var presenter: EmailFormContract.FormPresenter
    private var binding: FragmentPublicActivationBinding? = null

    /**
     * One watcher shared by every text field; the presenter validates the whole form, so it need
     * not know which field changed.
     */
    private val fieldWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable) = presenter.validateForm()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = EmailActivationPresenter(arguments, this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPublicActivationBinding.inflate(inflater, container, false)
        this.binding = binding
        titleTextView = binding.titleTextView
        descriptionTextView = binding.descriptionTextView
        button = binding.button
        binding.formContainer.orientation = android.widget.LinearLayout.VERTICAL
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.button?.setOnClickListener {
            // The button stays clickable while disabled; this check is what keeps a disabled form
            // from being submitted.
            if (isButtonEnabled) presenter.submitForm()
        }
        // Loaded only here, because the field-adding methods return early while no form container
        // exists.
        presenter.loadForm()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun addTextInputField(fieldType: ActivationInfo.Field.FieldType, id: String, label: String, placeholder: String) {
        val container = binding?.formContainer ?: return
        val field = createTextInputFieldWithLabel(fieldType, id, label, placeholder)
        // The labelled field's edit text carries the id, so the watcher is attached to it; with no
        // view under that tag the field is added without the watcher.
        field.findViewWithTag<EditText>(id)?.addTextChangedListener(fieldWatcher)
        container.addView(field)
    }

    override fun addSpinnerInputField(id: String, values: List<ActivationInfo.Value>, label: String) {
        val container = binding?.formContainer ?: return
        val field = createSpinnerInputField(id, values, label)
        // onItemSelected also fires for the initial selection once the spinner is laid out, so the
        // form is validated with the first value too.
        field.findViewWithTag<Spinner>(id)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) = presenter.validateForm()
            override fun onNothingSelected(parent: AdapterView<*>?) = presenter.validateForm()
        }
        container.addView(field)
    }

    override fun getValueFromViewWithTag(id: String): String {
        val view = binding?.formContainer?.findViewWithTag<View>(id) ?: return ""
        // Spinner example: position 2 returns the identifier of values[2] of the adapter kept
        // under the id; a position out of range (such as -1 when nothing is selected), a missing
        // adapter, another view type or a detached view all give an empty string.
        return when (view) {
            is EditText -> view.text.toString()
            is Spinner -> activationSpinnerDataAdapters[id]?.values?.getOrNull(view.selectedItemPosition)?.identifier.orEmpty()
            else -> ""
        }
    }

    override fun showActivationSuccess(bundle: Bundle) {
        showFragment(R.id.to_fragment_email_success, bundle, true, false)
    }
}
