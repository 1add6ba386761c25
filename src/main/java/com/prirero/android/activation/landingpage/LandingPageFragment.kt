/*
 * Shows a single code field and a continue button; a tap navigates straight to the sync with the
 * trimmed code, with no check here and no activation plus data. The binding lives only as long as
 * the view does. The companion builds the navigation action that brings the app back to this page.
 */
package com.prirero.android.activation.landingpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.textfield.TextInputEditText
import com.honda.travelhq.R
import com.prirero.android.databinding.FragmentActivationPageStandardBinding
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import o.LocalizedTranslator

/**
 * The activation landing page, where the app returns when a sync fails with no event stored: the
 * user enters an activation code and the event is synced from it.
 */
class LandingPageFragment : Fragment() {

    private var binding: FragmentActivationPageStandardBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActivationPageStandardBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        val translator = LocalizedTranslator.getInstance()
        // The layout's input layout can come without an edit text; one is added so the code can be
        // read.
        if (binding.textInput.editText == null) {
            binding.textInput.addView(TextInputEditText(binding.textInput.context))
        }
        binding.nextButton.text = translator.translate("instantiation.continue_button_title")
        binding.nextButton.setOnClickListener {
            // Missing text becomes an empty code, and surrounding spaces are dropped: " ab12 " is
            // sent as "ab12".
            val code = binding.textInput.editText?.text?.toString()?.trim().orEmpty()
            // Codes of four characters or less are refused by the activation itself, with its error.
            val params = SyncParams.openedFromEventList(false).isAnInvitation(false)
            NavHostFragment.findNavController(this).navigate(SyncFragment.createDirection(code, params, null))
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** The directions to the landing page. */
        @JvmStatic
        fun landingPageDirection(): NavDirections = object : NavDirections {
            override val actionId: Int = R.id.to_fragment_landing_page
            // The action carries no arguments, only an empty bundle.
            override val arguments: Bundle = Bundle()
        }
    }
}
