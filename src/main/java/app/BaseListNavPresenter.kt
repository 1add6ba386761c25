/*
 * Adds a header filter row to list presenters. The fragment pushes titles through
 * setHeaderFilterTitles and visibility through setHeaderFiltersShown. addHeaderFilters inflates
 * the row once above the list, and refreshFilterHeaders rebuilds its chips from the stored titles
 * on every change. A tap on a chip records its index, makes the GroupedListRecyclerAdapter filter
 * or reset, clears the cached SectionDecoration sections and redraws the chips. The four private
 * fields are the state these calls share.
 */
package app

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.GroupedListRecyclerAdapter
import com.prirero.android.databinding.HeaderFiltersBinding
import com.prirero.android.fragments.NavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.RenderValues
import o.BasePresenter
import o.LocalizedTranslator

/**
 * The presenter of a list screen: it runs the doc's events, hides the loading indicators once the
 * rows are there, passes the chosen filters on ([onFiltersChanged]) and keeps the header filters, a
 * row of section titles above the list (the first one showing all sections) that narrows a grouped
 * list to one section.
 */
abstract class BaseListNavPresenter<ND : NavDoc, F : NavFragment<*, *>>(fragment: F, navDoc: ND, view: View) :
    BasePresenter<ND, F>(fragment, navDoc, view) {

    /**
     * Null until addHeaderFilters runs; refreshing and selecting do nothing before then.
     */
    private var headerRow: HeaderFiltersBinding? = null
    /**
     * Index 0 shows all sections. A null title at any other index resets the filter as well.
     */
    private var headerTitles: List<String?> = emptyList()
    /**
     * refreshFilterHeaders resets this to 0 when the titles no longer contain it: for example, 4
     * with three titles becomes 0.
     */
    private var selectedHeader = 0
    private var headerFiltersShown = false

    /** The fragment: it runs the list's events and says which header filters show. */
    fun navFragment(): F = hostFragment()

    /** The app's texts. */
    protected fun strings(): LocalizedTranslator = LocalizedTranslator.getInstance()

    /** Runs [events] (function uris rendered with [values]) on the screen. */
    fun executeEvents(events: List<NavEvent>?, values: RenderValues) {
        handleNavEvents(events, values)
    }

    /** Called with the filters chosen for this screen (null: none). */
    open fun onFiltersChanged(filtersDocument: FiltersDocument?) {
    }

    /**
     * The base class's hook, passed on to onFiltersChanged, which subclasses override.
     */
    override fun onFilterChanged(filtersDocument: FiltersDocument?) {
        onFiltersChanged(filtersDocument)
    }

    /** The pull-to-refresh spinner and the loading bar stop: the content is there. */
    protected fun hideProgress() {
        // Without a root view there is nothing to stop.
        val root = rootView ?: return
        // Layouts name their refresh container and progress bar differently, so both ids of each
        // are tried, and any that is missing is skipped.
        root.findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.isRefreshing = false
        root.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = false
        root.findViewById<View>(R.id.loading_progressBar)?.visibility = View.GONE
        root.findViewById<View>(R.id.progressBar)?.visibility = View.GONE
    }

    protected fun setVisible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    /** In contrast mode the screen takes the mode's background. */
    protected open fun setContrastColors() {
        val helper = ServiceLocator.getContrastModeHelper()
        // In the default appearance nothing is recoloured, so the layout's own colours stay.
        if (helper.appearance == ContrastModeHelper.Appearance.Default) return
        // White is the fallback colour passed to the helper for Background4.
        rootView?.setBackgroundColor(helper.getColor(ContrastModeColor.Background4, Color.WHITE))
        // The header row, once it has been added, gets the same background.
        headerRow?.root?.setBackgroundColor(helper.getColor(ContrastModeColor.Background4, Color.WHITE))
    }

    /** Puts the header filters row above [recyclerView] (once) and fills it. */
    fun addHeaderFilters(recyclerView: RecyclerView) {
        // Only the first call inflates the row; later calls only refresh it.
        if (headerRow == null) {
            // A list inside a pull-to-refresh container gets the row above the container.
            val anchor: View = recyclerView.parent as? SwipeRefreshLayout ?: recyclerView
            // Without a ViewGroup parent there is nowhere to insert the row, so nothing is added
            // or refreshed.
            val parent = anchor.parent as? ViewGroup ?: return
            // Inflated without attaching it to the parent, so it can be inserted at a chosen
            // index.
            val row = HeaderFiltersBinding.inflate(LayoutInflater.from(recyclerView.context), parent, false)
            row.headerFilterScrollView.isHorizontalScrollBarEnabled = false
            // Inserting at the anchor's index puts the row directly before the anchor, which
            // pushes the list down.
            parent.addView(row.root, parent.indexOfChild(anchor),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            headerRow = row
        }
        refreshFilterHeaders(recyclerView)
    }

    /** Fills the header filters row with the titles the list gave, the chosen one marked. */
    fun refreshFilterHeaders(recyclerView: RecyclerView) {
        val row = headerRow ?: return
        // Shown only when the fragment allows header filters and there are titles; otherwise the
        // row is gone.
        row.root.visibility = if (headerFiltersShown && headerTitles.isNotEmpty()) View.VISIBLE else View.GONE
        val chips = row.headerFilterLayout
        // All chips are rebuilt on each call, which drops the old highlights and click listeners.
        chips.removeAllViews()
        if (selectedHeader !in headerTitles.indices) selectedHeader = 0
        val accent = Themer.getAccentColor()
        // 12 dp in pixels, for example 36 px at density 3; the vertical padding is half of that,
        // 18 px.
        val padding = (12 * recyclerView.resources.displayMetrics.density).toInt()
        headerTitles.forEachIndexed { index, title ->
            val chip = TextView(recyclerView.context)
            chip.text = title
            chip.setPadding(padding, padding / 2, padding, padding / 2)
            // The chosen chip is filled with the accent colour and has white text; the others have
            // accent text and no fill.
            if (index == selectedHeader) {
                chip.setBackgroundColor(accent)
                chip.setTextColor(Color.WHITE)
            } else {
                chip.setTextColor(accent)
            }
            // Each listener captures its own chip's index.
            chip.setOnClickListener { selectHeader(recyclerView, index) }
            chips.addView(chip)
        }
    }

    /** The header [index] is chosen: the first shows every section, any other only its own. */
    private fun selectHeader(recyclerView: RecyclerView, index: Int) {
        selectedHeader = index
        // An adapter of another type is not filtered; only the chips change.
        val adapter = recyclerView.adapter as? GroupedListRecyclerAdapter
        val title = headerTitles.getOrNull(index)
        // Index 0, or a null title, shows every section. For example, index 2 with the title "Day
        // 2" keeps only that section.
        if (index == 0 || title == null) adapter?.resetFilterByHeader() else adapter?.filterByHeader(title)
        // The cached sections of each SectionDecoration are cleared, because the rows they were
        // taken from have changed.
        for (i in 0 until recyclerView.itemDecorationCount) {
            (recyclerView.getItemDecorationAt(i) as? SectionDecoration)?.sections?.clear()
        }
        refreshFilterHeaders(recyclerView)
    }

    /** The titles of the header filters (from the fragment), the first showing all rows. */
    fun setHeaderFilterTitles(titles: List<String?>) {
        // Copied, so later changes to the caller's list leave the chips alone.
        headerTitles = ArrayList(titles)
        // The list is found by the id list under the row's parent. When it isn't found, the chips
        // are rebuilt on the next addHeaderFilters.
        val list = (headerRow?.root?.parent as? ViewGroup)?.findViewById<RecyclerView>(R.id.list)
        if (list != null) refreshFilterHeaders(list)
    }

    /** Whether the header filters show (from the fragment). */
    fun setHeaderFiltersShown(shown: Boolean) {
        headerFiltersShown = shown
        // Follows the same visibility rule as refreshFilterHeaders, but doesn't rebuild the chips.
        headerRow?.root?.visibility = if (shown && headerTitles.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
