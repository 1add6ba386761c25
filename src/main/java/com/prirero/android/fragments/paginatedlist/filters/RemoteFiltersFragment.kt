/*
 * Shows a remote filter picker as an expandable list. Its groups and entries come from the view
 * model's state flow, and each toggle or group reset is written into the view model's selected map
 * and published again as new state. The fragment collects that state while started and redraws the
 * adapter from it. Done stores the selection under the view model's key in the shared store, and
 * Clear all empties the selection and removes the key; both then send an analytics event and pop
 * the back stack.
 */
package com.prirero.android.fragments.paginatedlist.filters

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.findNavController
import com.honda.travelhq.R
import com.prirero.android.databinding.FragmentRemoteFilterBinding
import com.prirero.android.fragments.utils.NavFrg
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.utils.analytics.events.Event
import com.prirero.android.utils.analytics.events.FilterEvent
import kotlinx.coroutines.flow.update
import shared.EventTracker
import o.FilterListAdapter
import shared.FilterSelection
import app.RemoteFiltersViewState as RemoteFiltersState
import app.RemoteFiltersViewModel as RemoteFiltersViewModel
import shared.Translations
import common.setVisibleOrGone as setVisible

class RemoteFiltersFragment : NavFrg<NavDoc>(R.layout.fragment_remote_filter) {

    private var _binding: FragmentRemoteFilterBinding? = null
    /**
     * Throws if read before onViewCreated or after onDestroyView, since _binding is null outside
     * that window.
     */
    private val binding get() = _binding!!

    private val viewModel: RemoteFiltersViewModel by viewModels { RemoteFiltersViewModel.Factory(navDoc) }

    /**
     * Created once per fragment instance and kept across view recreation, which is why
     * onDestroyView detaches its callbacks.
     */
    private val filtersAdapter: FilterListAdapter by lazy { FilterListAdapter(contrastModeHelper) }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Clearing first drops items left by other menus, so the inflate below adds this screen's
        // items only once.
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
        inflateActionBar(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Without this, onCreateOptionsMenu is not called and the Done and Clear all items never
        // appear.
        setHasOptionsMenu(true)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun RemoteFiltersState.handleState() {
        with(binding) {
            loadingProgressBar.setVisible(loading)

            with(filtersAdapter) {
                // Both lists are replaced and the whole data set is notified, so every emission
                // redraws all groups.
                selectedEntries = selectedFilters.entries.toList()
                availableEntries = filters.entries.toList()
                notifyDataSetChanged()
            }

            // This runs on every emission while expandAll is true, so a group the user collapsed
            // opens again on the next state update.
            if (expandAll) {
                repeat(filtersAdapter.groupCount) {
                    filtersList.expandGroup(it)
                }
            }
        }
    }

    private fun inflateActionBar(menu: Menu, inflater: MenuInflater) {
        menu.also { inflater.inflate(R.menu.remote_filter_menu, it) }.apply {
            findItem(R.id.menu_done).apply {
                title = Translations.getInstance().translate("general.done")
                setOnMenuItemClickListener {
                    val key = viewModel.key
                    val selection = FilterSelection(viewModel.selected)
                    // The map is copied and only this screen's key is replaced, so other keys are
                    // kept; update applies the change to the flow atomically.
                    viewModel.store.filters.update { it.toMutableMap().also { map -> map[key] = selection } }
                    saveFiltersAndPopBack()
                    true
                }
            }
            findItem(R.id.menu_clear_all).apply {
                title = Translations.getInstance().translate("filters.clear_all")
                setOnMenuItemClickListener {
                    // The local selection is reset before the stored entry is removed; changed is
                    // left as it was, so the event reflects earlier toggles only.
                    viewModel.selected = mutableMapOf()
                    viewModel.store.remove(viewModel.key)
                    saveFiltersAndPopBack()
                    true
                }
            }
            Themer.tint(this, ContrastModeColor.Primary)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _binding = FragmentRemoteFilterBinding.bind(view)
        themeUIForContrastMode(binding)
        binding.filtersList.setAdapter(filtersAdapter)
        filtersAdapter.apply {
            // Sets the group to an empty list rather than removing the key, then publishes a copy
            // of the map so the state holds its own snapshot.
            onGroupReset = { key ->
                viewModel.selected[key] = emptyList()
                viewModel.mutableState.update { RemoteFiltersState.withSelectedFilters(it, viewModel.selected.toMutableMap()) }
            }

            // Marks the screen as changed, then toggles the item: a group with no entry starts as
            // a one-item list, a present item is removed and an absent one is added, e.g. [a]
            // toggling a gives [], toggling b gives [a, b].
            onItemToggled = { key, item ->
                viewModel.changed = true
                val selection = viewModel.selected[key]?.toMutableList()
                if (selection == null) {
                    viewModel.selected[key] = listOf(item)
                    viewModel.mutableState.update { RemoteFiltersState.withSelectedFilters(it, viewModel.selected.toMutableMap()) }
                } else {
                    if (selection.contains(item).not()) {
                        selection.add(item)
                    } else {
                        selection.remove(item)
                    }
                    viewModel.selected[key] = selection
                    viewModel.mutableState.update { RemoteFiltersState.withSelectedFilters(it, viewModel.selected.toMutableMap()) }
                }
            }
        }

        // Collection is suspended while the view is below STARTED and ends with the view
        // lifecycle.
        viewLifecycleOwner.lifecycle.coroutineScope.launchWhenStarted {
            viewModel.state.collect { state ->
                state.handleState()
            }
        }
    }

    override fun onDestroyView() {
        // The adapter outlives the view, so its callbacks are detached here and set again in
        // onViewCreated.
        _binding = null
        with(filtersAdapter) {
            onGroupReset = null
            onItemToggled = null
        }
        super.onDestroyView()
    }

    /**
     * Shared by both menu items; tracking runs first so changed is read before the screen is left.
     */
    private fun saveFiltersAndPopBack() {
        trackFilterEvent()
        findNavController().popBackStack()
    }

    private fun trackFilterEvent() {
        val tracker = EventTracker.getInstance()
        // Carries whether any item was toggled here and is sent only if the tracker's validation
        // accepts it.
        val event: Event = FilterEvent(true, viewModel.changed)
        if (EventTracker.validate(event)) {
            tracker.dispatch(event)
        }
    }

    private fun themeUIForContrastMode(binding: FragmentRemoteFilterBinding) {
        // The default appearance keeps the layout's own colors; any other appearance paints the
        // container and list with Background3, or black if none is given.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        val backgroundColor = contrastModeHelper.colorFor(ContrastModeColor.Background3, Color.BLACK)
        with(binding) {
            filtersCL.setBackgroundColor(backgroundColor)
            filtersList.setBackgroundColor(backgroundColor)
        }
    }

    companion object {
        /**
         * Builds an arguments bundle holding the nav doc under the key nav_doc.
         */
        @JvmStatic
        fun bundleFromNavDoc(navDoc: NavDoc) = bundleOf(
            "nav_doc" to navDoc
        )
    }
}
