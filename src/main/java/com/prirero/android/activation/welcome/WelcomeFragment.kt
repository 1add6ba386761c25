/*
 * Binds the welcome page's views to a WelcomePresenter that is created in onCreate and started
 * only after every click listener is set in onViewCreated. Each tap goes to the presenter, which
 * answers through the WelcomeContract.View methods here: labels, the visibility of footers, scan
 * icon and universal-app label, the app image, and the intents for footers. Views are looked up by
 * id from the stored root on each call, so after onDestroyView every such call finds nothing and
 * does nothing. The button colour the base page receives is also kept here, because the
 * universal-app image is later tinted with it.
 */
package com.prirero.android.activation.welcome

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.WelcomeContract
import app.WelcomePresenter
import com.honda.travelhq.R
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.attributions.adapter.OpenSourceRecyclerAdapter
import com.prirero.android.attributions.data.BlackDuckLicenses
import com.prirero.android.databinding.OpenSourceDialogBinding
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.ObjectMapperFactory
import common.CustomTabArgs

/**
 * The welcome page, where the activation begins: the login configuration loads, its welcome
 * texts, app image and footers show, and the button opens the configured page (or the list of
 * pages); the scan icon opens the QR-scan activation and the universal app's label its rebranding
 * page (WelcomePresenter).
 */
class WelcomeFragment : ActivationPageFragment(), WelcomeContract.View {

    private lateinit var presenter: WelcomeContract.Presenter
    private var root: View? = null
    /**
     * Null until setButtonColor runs; until then the universal-app image gets no background
     * colour.
     */
    private var themeButtonColor: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = WelcomePresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_welcome, container, false)
        this.root = root
        titleTextView = root.findViewById(R.id.titleTextView)
        descriptionTextView = root.findViewById(R.id.descriptionTextView)
        button = root.findViewById(R.id.button)
        progressBar = root.findViewById(R.id.progressBar)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the main button checks isButtonEnabled; footer, label and icon taps always reach
        // the presenter.
        button.setOnClickListener { if (isButtonEnabled) presenter.onButtonClicked() }
        view.findViewById<View>(R.id.welcomeLeftFooter).setOnClickListener { presenter.onLeftFooterClicked() }
        view.findViewById<View>(R.id.welcomeRightFooter).setOnClickListener { presenter.onRightFooterClicked() }
        view.findViewById<View>(R.id.welcomeCenterFooter).setOnClickListener { presenter.onFossLibraryClicked() }
        view.findViewById<View>(R.id.welcomeUniversalAppLabel).setOnClickListener { presenter.onUniversalLoginClicked() }
        view.findViewById<View>(R.id.welcomeScanIcon).setOnClickListener { presenter.onScanIconClicked() }
        presenter.start()
    }

    override fun onDestroyView() {
        root = null
        super.onDestroyView()
    }

    /**
     * Looks the view up on every call instead of caching it, and returns null when the view is
     * gone.
     */
    private fun textView(id: Int): TextView? = root?.findViewById(id)

    private fun image(id: Int): ImageView? = root?.findViewById(id)

    override fun setButtonColor(buttonColor: Int) {
        // The base page still applies the colour; this only remembers it for the image.
        super.setButtonColor(buttonColor)
        this.themeButtonColor = buttonColor
    }

    override fun setRightFooterLabel(text: String) {
        textView(R.id.welcomeRightFooter)?.text = text
    }

    override fun setLeftFooterLabel(text: String) {
        textView(R.id.welcomeLeftFooter)?.text = text
    }

    override fun setCenterFooterLabel(text: String) {
        textView(R.id.welcomeCenterFooter)?.text = text
    }

    override fun setUniversalAppLabel(label: String) {
        textView(R.id.welcomeUniversalAppLabel)?.text = label
    }

    override fun showUniversalAppLabel() {
        textView(R.id.welcomeUniversalAppLabel)?.visibility = View.VISIBLE
    }

    override fun hideUniversalAppLabel() {
        textView(R.id.welcomeUniversalAppLabel)?.visibility = View.GONE
    }

    /** The universal app's image stands on the button's colour. */
    override fun themeUniversalAppImageBackgroundColor() {
        // Order matters: if this is called before setButtonColor it returns without tinting, and
        // showUniversalAppImage does not try again later.
        val color = themeButtonColor ?: return
        image(R.id.welcomeAppImage)?.setBackgroundColor(color)
    }

    /** The universal app shows no brand yet: its image is the app's icon on the theme's colour. */
    override fun showUniversalAppImage() {
        val image = image(R.id.welcomeAppImage) ?: return
        image.setImageDrawable(image.context.applicationInfo.loadIcon(image.context.packageManager))
        themeUniversalAppImageBackgroundColor()
    }

    override fun showDefaultAppImage() {
        val image = image(R.id.welcomeAppImage) ?: return
        image.setImageDrawable(image.context.applicationInfo.loadIcon(image.context.packageManager))
        // Clears any colour that a universal-app image left behind, since both use the same image
        // view.
        image.background = null
    }

    override fun showFossLibraryLabel() {
        textView(R.id.welcomeCenterFooter)?.visibility = View.VISIBLE
    }

    override fun hideFossLibraryLabel() {
        textView(R.id.welcomeCenterFooter)?.visibility = View.GONE
    }

    /** The open-source libraries' dialog: the components of the licence report in the app's assets. */
    override fun showOpenSourceDialog() {
        val binding = OpenSourceDialogBinding.inflate(layoutInflater)
        // use closes the stream even when parsing fails; a missing or unreadable asset throws out
        // of this method.
        val report = requireContext().assets.open("open_source_licenses.json").use {
            ObjectMapperFactory.getObjectMapper().readValue(it, BlackDuckLicenses::class.java)
        }
        binding.policiesList.layoutManager = LinearLayoutManager(requireContext())
        // The adapter gets the report's component licences, with null as its second argument.
        binding.policiesList.adapter = OpenSourceRecyclerAdapter(report.componentLicenses, null)
        val dialog = Dialog(requireContext())
        dialog.setContentView(binding.root)
        // The toolbar's navigation icon closes the dialog.
        binding.toolbar.setNavigationOnClickListener { dialog.dismiss() }
        dialog.show()
    }

    override fun showScanIcon() {
        image(R.id.welcomeScanIcon)?.visibility = View.VISIBLE
    }

    override fun hideScanIcon() {
        image(R.id.welcomeScanIcon)?.visibility = View.GONE
    }

    /** An e-mail footer writes to its address. */
    override fun createMailIntent(footer: ActivationInfo.Footer) {
        // The value is appended as it is, without encoding; a null value gives a bare "mailto:"
        // with no address.
        startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + footer.value.orEmpty())))
    }

    /** A link footer opens in a custom tab. */
    override fun createCustomTabsIntent(footer: ActivationInfo.Footer) {
        // A null footer value opens an empty URL string.
        NavHostFragment.findNavController(this).navigate(R.id.to_custom_tab, CustomTabArgs.toBundle(footer.value.orEmpty()), null, null)
    }

    companion object {
        /** The directions to the welcome page, which starts the activation. */
        @JvmStatic
        fun welcomeDirection(): androidx.navigation.NavDirections = object : androidx.navigation.NavDirections {
            override val actionId: Int = R.id.to_fragment_welcome
            override val arguments: Bundle = Bundle()
        }
    }
}
