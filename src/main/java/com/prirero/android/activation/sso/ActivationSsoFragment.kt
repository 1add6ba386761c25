/*
 * Builds the SSO page around a SsoLoginPresenter that is created in onCreate and started once the
 * view exists. The layout's scroll view gets a vertical layout made in code. The presenter fills
 * it through addPrireRoPolicies and showNoticesHtml, so the order of those calls sets the order on
 * screen. A button tap, allowed only while the base page marks the button enabled, goes to the
 * presenter, which answers with onActivationStart and openActivationUrl; the URL opens through the
 * custom tab destination.
 */
package com.prirero.android.activation.sso

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationPageSsoBinding
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.CustomTabArgs
import o.SsoLoginContract
import o.SsoLoginPresenter
import java.util.ArrayList

/**
 * The SSO login page: its text, the brand's policies and notices, and a button that opens the
 * page's endpoint in the browser; the activation comes back to the app as an activation link.
 */
class ActivationSsoFragment : ActivationPageFragment(), SsoLoginContract.View {

    private lateinit var presenter: SsoLoginContract.Presenter
    private var binding: FragmentActivationPageSsoBinding? = null
    /** The scroll view's content: the policies, then the notices. */
    private var content: LinearLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = SsoLoginPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActivationPageSsoBinding.inflate(inflater, container, false)
        this.binding = binding
        descriptionTextView = binding.text
        button = binding.button
        // The layout made here is the only child this code adds to the scroll view; it is nulled
        // together with the binding in onDestroyView.
        val content = LinearLayout(binding.scrollview.context)
        content.orientation = LinearLayout.VERTICAL
        binding.scrollview.addView(content)
        this.content = content
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.button?.setOnClickListener {
            if (isButtonEnabled) presenter.onActivationButtonClicked()
        }
        presenter.start()
    }

    override fun onDestroyView() {
        binding = null
        content = null
        super.onDestroyView()
    }

    override fun addPrireRoPolicies(legalRequirements: ArrayList<LegalRequirement>) {
        content?.addView(createPrireRoPolicyView(legalRequirements))
    }

    /**
     * Ticking or unticking a policy asks the presenter to work out again whether the button is
     * enabled.
     */
    override fun onPolicyCheckBoxClicked() = presenter.updateButtonState()

    override fun showNoticesHtml(html: String) {
        val content = content ?: return
        // Each call adds a new text view below whatever content is already there.
        val notices = TextView(content.context)
        notices.text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(html)
        }
        notices.movementMethod = LinkMovementMethod.getInstance()
        content.addView(notices)
    }

    /** The page waits for the activation link the browser hands back. */
    override fun onActivationStart() {
        hideButton()
        showProgressBar()
    }

    override fun openActivationUrl(url: String?) {
        // A null or blank URL opens nothing: it shows the back-end error dialog with code 0 and
        // brings the button back so the user can try again.
        if (url.isNullOrBlank()) {
            showBackEndErrorDialog(0, null)
            showButton()
            return
        }
        NavHostFragment.findNavController(this).navigate(R.id.to_custom_tab, CustomTabArgs.toBundle(url), null, null)
    }
}
