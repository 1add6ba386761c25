/*
 * Keeps the shown page index across recreation. On each view creation or reload trigger, it reads
 * the items, gives them to the presenter's adapter and returns to that page. load cancels any
 * earlier read, so only the newest result reaches the adapter.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.honda.travelhq.R
import com.prirero.android.models.navdoc.NavDoc
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import o.CarouselNavPresenter

/**
 * The "carousel_nav" screen: one swipeable page (CarouselPageFragment) per item of the doc's data
 * source, with a circle indicator below, shown by the first commit's [CarouselNavPresenter]. The
 * page shown is kept across recreation.
 */
class CarouselNavFragment : NavFragment<NavDoc, CarouselNavPresenter>() {

    /** The page on screen (the presenter's showPage records it). */
    var position: Int = 0

    private var loading: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The index is zero on a first start.
        position = savedInstanceState?.getInt(KEY_POSITION, 0) ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflateFragmentView(inflater, container, R.layout.fragment_carousel_nav)
        // The presenter becomes this screen's nav view (BasePresenter sets it).
        CarouselNavPresenter(this, navDoc, root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_POSITION, position)
    }

    /** A reload trigger reads the pages again. */
    override fun onReloadTriggered() {
        load()
    }

    private fun load() {
        loading?.cancel()
        loading = viewLifecycleOwner.lifecycleScope.launch {
            val items = NavDataSourceLoader.loadItems(navDoc, isHome())
            // Nothing is shown when no presenter was set as the nav view.
            val presenter = navView ?: return@launch
            presenter.adapter.items = items
            presenter.adapter.notifyDataSetChanged()
            if (items.isNotEmpty()) {
                // The saved index is clamped to the items now present. For example, a saved 5 with
                // 3 items shows page 2; with no items, no page is shown.
                presenter.showPage(position.coerceIn(0, items.size - 1))
            }
        }
    }

    companion object {
        private const val KEY_POSITION = "carousel_position"
    }
}
