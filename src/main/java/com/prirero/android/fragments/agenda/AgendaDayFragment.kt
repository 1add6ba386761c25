/*
 * Shows one agenda day as a paged list inside a parent fragment that implements AgendaProvider,
 * which supplies the first page, day label, empty-state data and nav theme. onViewCreated restores
 * the day index and offline flag, builds the paging adapter and its footer once, registers the
 * broadcast receiver and then calls subscribe. subscribe starts three coroutines tied to the view
 * lifecycle: one feeds the view model's PagingData into the adapter, one reacts to load states
 * (progress bar, a one-time scroll, empty state), and one refreshes the list on session content
 * updates. The binding is valid only from onViewCreated until onDestroyView clears it.
 */
package com.prirero.android.fragments.agenda

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.whenCreated
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.R
import com.prirero.android.adapters.decoration.AgendaDividerDecoration
import com.prirero.android.adapters.decoration.findCurrentOrNextSessionId
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.contentupdates.SESSIONS_UPDATE
import com.prirero.android.databinding.FragmentAgendaListBinding
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import shared.AppContextProvider
import shared.AppEngine
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import o.DrawableBitmapConverter
import shared.ImageUtility
import o.LoadingChipAdapter as LoadStateFooter
import shared.Meta
import common.hide
import common.show

class AgendaDayFragment : CoreFragment(R.layout.fragment_agenda_list) {

    /**
     * Throws if read before onViewCreated or after onDestroyView, when the backing field is null.
     */
    internal val binding: FragmentAgendaListBinding get() = _binding!!
    private var _binding: FragmentAgendaListBinding? = null

    /**
     * Stays -1 until onViewCreated reads it from saved state or arguments.
     */
    private var agendaDayIndex: Int = -1
    private lateinit var firstPage: Map<String, Any>

    /**
     * The factory lambda runs on first access, so it reads firstPage and isInOfflineMode as
     * onViewCreated left them; touching viewModel before firstPage is assigned would throw.
     */
    private val viewModel: AgendaDayViewModel by viewModels {
        AgendaDayViewModel.Factory(
            requireParentFragment() as AgendaProvider,
            firstPage,
            isInOfflineMode
        )
    }

    private val contrastModeHelper = AppEngine.contrastModeHelper()

    internal lateinit var pagingAdapter: AgendaDayRecyclerAdapter
    private lateinit var adapterWithFooter: ConcatAdapter
    /**
     * Never reset in onDestroyView, so the automatic scroll happens once per fragment instance,
     * not once per view.
     */
    internal val listScrolled = AtomicBoolean(false)

    private var isInOfflineMode: Boolean = true

    /**
     * Every action refreshes the adapter; "rowsUpdated" does so only when the intent carries a
     * "data" extra.
     */
    private val updateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == null) return
            val content = intent.getSerializableExtra("data") as HashMap<*, *>?

            when (intent.action) {
                "queryUpdated" -> pagingAdapter.refresh()
                "rowsUpdated" -> if (content != null) pagingAdapter.refresh()
                "slotUpdated" -> pagingAdapter.refresh()
            }
        }
    }

    override fun getViewName(): String = "agenda/calendar"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state wins over arguments; without either, arguments!! throws, so instances should
        // come from newInstance.
        isInOfflineMode = savedInstanceState?.getBoolean(IS_IN_OFFLINE_MODE) ?: arguments!!.getBoolean(
            IS_IN_OFFLINE_MODE)
        agendaDayIndex = savedInstanceState?.getInt(KEY_AGENDA_DAY_INDEX) ?: arguments!!.getInt(
            KEY_AGENDA_DAY_INDEX)
        // Requires the parent to be an AgendaProvider; any other parent makes the cast throw.
        firstPage = (parentFragment as AgendaProvider).getFirstPage(agendaDayIndex)

        _binding = FragmentAgendaListBinding.bind(view)
        // The fragment instance can outlive its view, so the adapter and its loaded pages are
        // reused when the view is recreated.
        if (!::pagingAdapter.isInitialized) {
            // Falls back to an empty day label when the parent is not an AgendaProvider.
            val day = ((parentFragment as? AgendaProvider)?.getSimpleDayInfo(agendaDayIndex) ?: "").toString()
            pagingAdapter = AgendaDayRecyclerAdapter(
                isInOfflineMode,
                day
            ).also {
                adapterWithFooter = it.withLoadStateFooter(footer = LoadStateFooter())
            }
        }

        binding.recyclerView.adapter = adapterWithFooter

        binding.recyclerView.addItemDecoration(AgendaDividerDecoration(requireContext()))
        themeViews()

        AppEngine.broadcastManager().registerReceiver(updateReceiver, IntentFilter("queryUpdated"))
        AppEngine.broadcastManager().registerReceiver(updateReceiver, IntentFilter("rowsUpdated"))
        AppEngine.broadcastManager().registerReceiver(updateReceiver, IntentFilter("slotUpdated"))

        subscribe()
    }

    private fun subscribe() {
        binding.progressBar.show()

        // viewLifecycleOwner's scope cancels this collection when the view is destroyed;
        // collectLatest drops an unfinished submitData when newer PagingData arrives.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewModel.flow.collectLatest {
                pagingAdapter.submitData(it)
            }
        }

        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            pagingAdapter.loadStateFlow.collectLatest { loadStates ->
                val isLoading = loadStates.refresh is LoadState.Loading
                binding.progressBar.showIf(isLoading)

                val isLoaded = loadStates.refresh is LoadState.NotLoading
                // Scroll to the current or next session only after the first completed load
                if (isLoaded && !listScrolled.getAndSet(true)) {
                    val currentOrNextId =
                        pagingAdapter.findCurrentOrNextSessionId()
                    // Each row maps to its own index if its id matches, else to 0, and the maximum
                    // is the matching position; ids [a, b, c] with target c give [0, 0, 2], so 2.
                    // No match or an empty snapshot gives 0, the top.
                    val itemCount = pagingAdapter.snapshot().items
                        .mapIndexed { index, baseAgendaRowInfo ->
                            if (baseAgendaRowInfo.id == currentOrNextId) {
                                index
                            } else {
                                0
                            }
                        }
                        .maxOrNull()
                        ?.coerceAtLeast(0)
                        ?: 0
                    // A null context means the fragment is no longer attached, so the scroll is
                    // skipped.
                    if (context != null) {
                        binding.recyclerView.scrollToPosition(itemCount)
                        // Pulls the list back by 16dp so the target row does not sit flush at the
                        // edge; at density 2.0 that is -32 pixels.
                        binding.recyclerView.scrollBy(
                            0,
                            -(16f * Resources.getSystem().displayMetrics.density).toInt()
                        )
                    }
                }

                // Any refresh state other than Error, including Loading, hides the empty state.
                if (loadStates.refresh is LoadState.Error) {
                    showNoData()
                } else {
                    hideNoData()
                }
            }
        }


        // launchIn(this) ties the collection to the whenCreated block's scope; mapNotNull drops
        // updates that lack a SESSIONS_UPDATE entry.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            viewLifecycleOwner.lifecycle.whenCreated {
                AppEngine.contentUpdates().contentUpdatesFlow
                    .mapNotNull { it.updates[SESSIONS_UPDATE] }
                    .onEach {
                        pagingAdapter.refresh()
                    }
                    .launchIn(this)
            }
        }
    }

    override fun setTitle() {
        // no title required
    }

    override fun onResume() {
        super.onResume()
        // Bottom padding is 80dp when the filter chip is visible and 8dp otherwise; at density 3.0
        // that is 240 or 24 pixels.
        if (parentFragment is AgendaNavFragment) {
            val paddingBottom = (parentFragment as AgendaNavFragment).isFilterChipVisible().let {
                if (it) 80 else 8
            }
            binding.recyclerView.setPadding(
                0,
                0,
                0,
                (paddingBottom * (Resources.getSystem().displayMetrics.density)).toInt()
            )
        }
    }

    /** The theme of the agenda's nav doc: its own override, or nothing. */
    private val navThemeDirectives: com.fasterxml.jackson.databind.JsonNode
        get() = (parentFragment as? AgendaProvider)?.agendaNavDoc?.navThemeOverride ?: NullNode.instance

    private fun themeViews() {
        val themeDirectives = navThemeDirectives
        binding.noDataDescription.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
        Themer.applyTheme("list", binding.recyclerView, themeDirectives, ContrastModeColor.Background3)
        Themer.applyProgressBarTheme("navigation_bar", binding.progressBar, themeDirectives)
    }

    /**
     * Returns early when the parent is not an AgendaProvider; emptyStateData must then be non-null
     * or the !! throws.
     */
    internal fun showNoData() {
        val parentFragment = this.parentFragment as AgendaProvider? ?: return
        val emptyStateData = parentFragment.emptyStateData!!

        binding.noDataImage.run {
            val icon = emptyStateData.icon
            if (icon != null) {
                val path = try {
                    // Values with a scheme or a leading slash are used as they are; anything else
                    // is resolved against the current event's nodeUrl. An empty icon makes icon[0]
                    // throw, and the catch returns from showNoData itself, so the label and the
                    // list are left unchanged.
                    if (icon.contains("://") || icon[0] == '/') {
                        icon
                    } else {
                        "${AppEngine.eventStore().currentEvent.nodeUrl}/$icon"
                    }
                } catch (e: Exception) {
                    Meta.report(e)
                    return
                }

                ImageUtility.load(
                    path,
                    this,
                    object : ImageUtility.ImageListener {
                        override fun onLoadingFailed(e: Exception?) {
                            binding.noDataImage.hide()
                        }

                        override fun onLoadingComplete(resource: Drawable?) {
                            binding.noDataImage.show()
                            // A null drawable returns from the callback after show(), leaving the
                            // view visible without a new bitmap.
                            binding.noDataImage.setImageBitmap(DrawableBitmapConverter.toBitmap(resource ?: return))
                            // The icon is tinted only when the contrast appearance is not Default.
                            if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
                                ImageViewCompat.setImageTintList(
                                    binding.noDataImage,
                                    ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Foreground2))
                                )
                            }
                        }
                    })
            } else {
                hide()
            }
        }

        binding.noDataDescription.run {
            // A null or empty label hides the description.
            emptyStateData.label?.let {
                if (it.isNotEmpty()) {
                    Themer.applyTextTheme(
                        null,
                        this,
                        NullNode.instance,
                        ContrastModeColor.Foreground1,
                    )

                    show()
                    // Reads the label again from the parent and formats it through the translator
                    // before display.
                    text = AppEngine.translator().format(
                        parentFragment.emptyStateData!!.label
                    )
                } else {
                    hide()
                }
            } ?: hide()
        }

        // Hiding the list leaves only the empty state visible; hideNoData restores both views.
        binding.recyclerView.hide()
    }

    internal fun hideNoData() {
        binding.recyclerView.show()
        binding.noDataImage.hide()
        binding.noDataDescription.hide()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved here so onViewCreated prefers these values over the original arguments.
        outState.putInt(KEY_AGENDA_DAY_INDEX, agendaDayIndex)
        outState.putBoolean(IS_IN_OFFLINE_MODE, isInOfflineMode)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters from the LocalBroadcastManager for the application context, which covers all
        // three filters registered in onViewCreated.
        LocalBroadcastManager.getInstance(AppContextProvider.application()).unregisterReceiver(updateReceiver)
        // Detaching the adapter keeps the reused adapter from holding the destroyed RecyclerView.
        binding.recyclerView.adapter = null
        _binding = null
    }

    companion object {

        const val KEY_AGENDA_DAY_INDEX = "AgendaDayFragment#AgendaDayIndex"
        const val IS_IN_OFFLINE_MODE = "AgendaDayFragment#IS_IN_OFFLINE_MODE"

        @JvmStatic
        fun newInstance(
            dayIndex: Int,
            isInOfflineMode: Boolean,
        ): AgendaDayFragment = AgendaDayFragment().apply {
            // onViewCreated reads the day index and offline flag from these entries when there is
            // no saved state; this class never reads "with_toolbar".
            arguments = bundleOf(
                KEY_AGENDA_DAY_INDEX to dayIndex,
                "with_toolbar" to false,
                IS_IN_OFFLINE_MODE to isInOfflineMode
            )
        }
    }
}
