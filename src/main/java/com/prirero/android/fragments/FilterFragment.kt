/*
 * Takes a FiltersDocument from its saved state or arguments, shows its filters in an expandable
 * list through FilterExpandableAdapter, and keeps the checked choices as a map from group index to
 * the set of checked child indexes. The choices go back into the document on save and on pause. On
 * pause the document is also put into the list screen's saved state handle, which needs onResume
 * to have found that screen first.
 */
package com.prirero.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavBackStackEntry
import androidx.navigation.fragment.NavHostFragment
import app.FilterExpandableAdapter
import com.prirero.android.databinding.FragmentFilterBinding
import com.prirero.android.models.FiltersDocument
import com.prirero.android.patched.ArrayMap
import o.LocalizedTranslator
import java.util.HashSet

/**
 * The filters of a list screen: one group per filter, its choices checkable below it (a group
 * starts expanded unless its filter is collapsed). The choices checked are handed back to the
 * list screen under [FilterableNavFragment.FILTERS_KEY] when this screen closes.
 */
class FilterFragment : CoreFragment() {

    private var filtersDocument: FiltersDocument? = null
    private var adapter: FilterExpandableAdapter? = null

    /** The list screen below, taken while this screen is shown: once it closes, the nav controller has popped it. */
    private var listEntry: NavBackStackEntry? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over the arguments, so choices made before recreation are not reset to
        // those the screen opened with.
        val source = savedInstanceState ?: arguments
        // Without a document, a new one carries only the list id, so filtersDocument is never null
        // after onCreate.
        filtersDocument = source?.getSerializable(ARG_FILTERS) as? FiltersDocument ?: FiltersDocument().apply {
            id = arguments?.getString(ARG_ID)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentFilterBinding.inflate(inflater, container, false)
        // This is non-null here, since onCreate always sets it.
        val document = filtersDocument!!
        val checked = ArrayMap<Int, HashSet<Int>>()
        // Each selected set is copied into a new HashSet before the adapter gets it.
        document.selectedFilterChoices?.let { selected ->
            for (index in 0 until selected.size) checked[selected.keyAt(index)] = HashSet(selected.valueAt(index))
        }
        val filtersAdapter = FilterExpandableAdapter(requireContext(), document.availableFilters, checked)
        adapter = filtersAdapter
        binding.filtersList.setAdapter(filtersAdapter)
        // Groups are expanded by index, which follows the order of availableFilters.
        document.availableFilters?.forEachIndexed { index, filter ->
            if (!filter.isCollapsed) binding.filtersList.expandGroup(index)
        }
        binding.filtersList.setOnChildClickListener { _, _, groupPosition, childPosition, _ ->
            val choices = filtersAdapter.checkedChoices[groupPosition] ?: HashSet<Int>().also {
                filtersAdapter.checkedChoices[groupPosition] = it
            }
            // remove returns false when the child was not checked, so the click checks it;
            // otherwise the click unchecks it. For example, with {1, 3}, clicking 3 gives {1} and
            // clicking 2 gives {1, 2}.
            if (!choices.remove(childPosition)) choices.add(childPosition)
            // A group left with nothing checked loses its entry, so only groups with choices stay
            // in the map.
            if (choices.isEmpty()) filtersAdapter.checkedChoices.remove(groupPosition)
            filtersAdapter.notifyDataSetChanged()
            // Returning true consumes the click.
            true
        }
        // The filters are already at hand, so the spinner is hidden at once.
        binding.loadingProgressBar.visibility = View.GONE
        return binding.root
    }

    override fun setTitle() {
        supportActionBar?.title = LocalizedTranslator.getInstance().translate("filters.title")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The choices go into the document before it is serialized.
        storeChoices()
        outState.putSerializable(ARG_FILTERS, filtersDocument)
    }

    override fun onResume() {
        super.onResume()
        // The entry is taken on each resume, while the list screen is still the entry below this
        // one.
        listEntry = NavHostFragment.findNavController(this).previousBackStackEntry
    }

    /** Hands the choices back to the list screen as this screen leaves. */
    override fun onPause() {
        storeChoices()
        listEntry?.savedStateHandle?.set(FilterableNavFragment.FILTERS_KEY, filtersDocument)
        super.onPause()
    }

    private fun storeChoices() {
        // Without an adapter, because no view was made, the document keeps the choices it had.
        val filtersAdapter = adapter ?: return
        filtersDocument?.selectedFilterChoices = filtersAdapter.checkedChoices
    }

    companion object {
        private const val ARG_ID = "filters_id"
        private const val ARG_FILTERS = "filters_document"

        /** The arguments of the filters screen of the list [id] with its current [filtersDocument]. */
        @JvmStatic
        fun filterArgs(id: String?, filtersDocument: FiltersDocument?): Bundle = Bundle().apply {
            putString(ARG_ID, id)
            // A null document leaves the entry out, and onCreate then builds one from the id.
            if (filtersDocument != null) putSerializable(ARG_FILTERS, filtersDocument)
        }
    }
}
