/*
 * Adds one full-width button per activation page when the presenter asks, and sends a tap back to
 * the presenter with that page's type and index. The presenter is made in onCreate but started
 * only in onViewCreated, after the binding and the inherited title and description views are set,
 * so addButton calls made from then on find the list container. After onDestroyView the binding is
 * null and addButton does nothing.
 */
package com.prirero.android.activation.activationlist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import app.ActivationListContract
import app.ActivationListPresenter
import com.prirero.android.activation.activationpage.ActivationPageFragment
import com.prirero.android.databinding.FragmentActivationListPageBinding

/**
 * The list of activation methods, shown when the activation info has more than one page: one
 * button a page, which opens that page (ActivationListPresenter).
 */
class ActivationListPageFragment : ActivationPageFragment(), ActivationListContract.View {

    private lateinit var presenter: ActivationListContract.Presenter
    private var binding: FragmentActivationListPageBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter = ActivationListPresenter(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentActivationListPageBinding.inflate(inflater, container, false)
        this.binding = binding
        titleTextView = binding.titleTextView
        descriptionTextView = binding.descriptionTextView
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.start()
    }

    override fun onDestroyView() {
        // Releasing the binding keeps the fragment from holding the destroyed view.
        binding = null
        super.onDestroyView()
    }

    /** A button for the page of [type]; [position] is that page's index in the activation info. */
    override fun addButton(label: String, type: String, position: Int) {
        val list = binding?.activationListButton ?: return
        val pageButton = Button(list.context)
        pageButton.text = label
        // The click handler captures type and position itself; the tag only marks the button with
        // its page type.
        pageButton.tag = type
        pageButton.setOnClickListener { presenter.onActivationTypeSelected(type, position) }
        // Set on every call; buttons stack top to bottom in the order they are added.
        list.orientation = LinearLayout.VERTICAL
        list.addView(pageButton, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
    }
}
