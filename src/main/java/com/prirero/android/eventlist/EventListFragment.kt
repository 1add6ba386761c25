/*
 * Fragment that renders what EventListViewModel publishes as LiveData: the current event, the row
 * list, one-off actions and snackbar messages, each observed against the view lifecycle. Taps, the
 * back button and toolbar items go back to the view model, or they navigate to SyncFragment. The
 * binding exists only between onCreateView and onDestroyView, so callbacks that can arrive later
 * check _binding or isAdded first. Search is a separate layout that fades in over the toolbar, and
 * EventListAnimatorListener toggles the toolbar items when the fade ends.
 */
package com.prirero.android.eventlist

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDirections
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.prirero.android.PrireRoActivity
import com.prirero.android.databinding.FragmentEventsBinding
import com.prirero.android.dialogs.RemoveInstalledEventDialog
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.eventlist.view.EventListFilterLayout
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.PrireRoPolicyCreator
import com.prirero.android.legalrequirements.data.LegalRequirement
import common.AppConfig
import common.ErrorMessage
import common.EventRowList
import common.ServiceLocator
import o.AccountsDialog
import o.EventListAction
import o.ImageLoader
import o.LocalizedTranslator
import o.EventListAdapter
import org.joda.time.format.DateTimeFormat
import util.ViewUtils

/**
 * The event list: the event in use on a card at the top, then the other installed events and the
 * invitations of the stored accounts, grouped by time and filterable by time or by text. Tapping an
 * event switches to it, tapping an invitation installs it, a long tap on an event offers to remove it.
 */
class EventListFragment : Fragment(), EventListAdapter.RowListener, EventListFilterLayout.FilterListener {

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: FragmentEventsBinding? = null
    val binding: FragmentEventsBinding
        get() = _binding!!

    /** The toolbar's back arrow; the menu items below are the toolbar's. */
    lateinit var backButton: Drawable
    lateinit var searchButton: MenuItem
    lateinit var accountsButton: MenuItem
    lateinit var legalButton: MenuItem

    private lateinit var viewModel: EventListViewModel
    private lateinit var adapter: EventListAdapter
    private val translator: LocalizedTranslator = LocalizedTranslator.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory receives this fragment and its arguments, so the view model sees the flags
        // built by createArguments.
        viewModel = ViewModelProvider(this, EventListViewModel.Factory(this, arguments))[EventListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentEventsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpToolbar()
        setUpSearch()

        // The fragment is the adapter's RowListener, so row taps and onChanged calls come back
        // here.
        adapter = EventListAdapter(this)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.filterControls.setListener(this)
        binding.noInstanceError.text = translator.translate("eventslist.no_events")
        binding.eventListRefresh.setOnRefreshListener {
            // Pull-to-refresh redraws the last emitted rows without reloading them; a null value
            // shows an empty list, and showRows stops the spinner.
            viewModel.eventsRowList.value.let { showRows(it) }
        }
        // Events are added through the activation screens, not from here.
        binding.eventListAdd.visibility = View.GONE

        // Observers are bound to viewLifecycleOwner, so none fires after onDestroyView has nulled
        // the binding.
        viewModel.selectedEvent.observe(viewLifecycleOwner) { event -> showCurrentEvent(event) }
        viewModel.eventsRowList.observe(viewLifecycleOwner) { rows -> showRows(rows) }
        viewModel.eventActions.observe(viewLifecycleOwner) { action -> onEventAction(action) }
        viewModel.snackbarMessages.observe(viewLifecycleOwner) { message -> showMessage(message) }

        // The system back press and the toolbar arrow both call handleOnBackPressed, so one
        // decision in the view model covers both.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.handleOnBackPressed(this@EventListFragment)
            }
        })
    }

    override fun onDestroyView() {
        // Dropped so the fragment does not hold a destroyed view hierarchy while it sits on the
        // back stack.
        _binding = null
        super.onDestroyView()
    }

    private fun setUpToolbar() {
        val toolbar = binding.eventsToolbar
        toolbar.title = translator.translate("eventslist.title")
        // A progress of 1 draws the drawable fully as an arrow.
        backButton = DrawerArrowDrawable(requireContext()).apply { progress = 1f }
        toolbar.navigationIcon = backButton
        toolbar.setNavigationOnClickListener { viewModel.handleOnBackPressed(this) }

        // Items are added in code rather than inflated; only search asks to be shown as an action,
        // so accounts and legal are left to the toolbar's default placement.
        searchButton = toolbar.menu.add(translator.translate("general.search"))
            .setIcon(android.R.drawable.ic_menu_search)
            .setOnMenuItemClickListener { showSearch(); true }
        searchButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        accountsButton = toolbar.menu.add(translator.translate("accounts.title"))
            .setOnMenuItemClickListener { AccountsDialog(viewModel, requireContext()).show(); true }
        legalButton = toolbar.menu.add(translator.translate("legal.title"))
            .setOnMenuItemClickListener { showLegalRequirements(); true }
    }

    private fun setUpSearch() {
        binding.searchLayout.visibility = View.GONE
        binding.searchText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Every edit passes the new text to the adapter; a null Editable passes a null
                // query.
                adapter.setSearchQuery(s?.toString())
            }
        })
        binding.searchBack.setOnClickListener { hideSearch() }
        binding.searchClose.setOnClickListener {
            // The close button first empties a non-empty query, and it closes search only when the
            // field is already empty.
            if (binding.searchText.text.isNullOrEmpty()) hideSearch() else binding.searchText.setText("")
        }
    }

    /** Fades the search field in; the toolbar's items go once it shows. */
    private fun showSearch() {
        ViewUtils.show(binding.searchLayout)
        // Alpha is reset to 0 so the fade always starts from invisible, even if an earlier hide
        // was cut short.
        binding.searchLayout.alpha = 0f
        binding.searchLayout.animate().alpha(1f).setListener(EventListAnimatorListener(true, this)).start()
        binding.searchText.requestFocus()
    }

    /** Clears the search and fades the field out; the toolbar's items come back at once. */
    private fun hideSearch() {
        // Clearing the text fires afterTextChanged, so the adapter drops the query before the
        // field fades out.
        binding.searchText.setText("")
        // The second argument false shows the drawable without restarting its animation.
        backButton.setVisible(true, false)
        searchButton.isVisible = true
        accountsButton.isVisible = true
        legalButton.isVisible = true
        binding.searchLayout.animate().alpha(0f).setListener(EventListAnimatorListener(false, this)).start()
    }

    private fun showCurrentEvent(event: PrireRoEvent?) {
        if (event == null) {
            binding.llCurrentEvent.visibility = View.GONE
            return
        }
        binding.llCurrentEvent.visibility = View.VISIBLE
        // Reuses the adapter's row mapping, so the card shows the same title and dates as a list
        // row; the !! throws if eventRow returns null.
        val row = EventListAdapter.eventRow(event)!!
        binding.currentEventLabel.text = translator.translate("eventslist.sections.current_event")
        binding.currentEventTitle.text = row.title
        val start = row.startTime
        val end = row.endTime
        // Dates show only when both ends exist and neither is the UNKNOWN_DATE_TIME marker; the
        // check uses identity (!==), so only that shared instance counts as unknown.
        if (start != null && end != null && start !== PrireRoEvent.UNKNOWN_DATE_TIME && end !== PrireRoEvent.UNKNOWN_DATE_TIME) {
            var formatter = DateTimeFormat.shortDate()
            // With a time zone, both dates print in the event's zone rather than the device's, as
            // two short dates joined by " - ".
            row.timeZone?.let { formatter = formatter.withZone(it) }
            binding.currentEventDates.text = formatter.print(start) + " - " + formatter.print(end)
            binding.llCurrentEventDates.visibility = View.VISIBLE
        } else {
            binding.llCurrentEventDates.visibility = View.GONE
        }
        // Reads eventDescription["venue"]["city"]; a missing level, a non-map venue or a
        // non-string city all give "", which hides the location row.
        val city = ((event.eventDescription?.get("venue") as? Map<*, *>)?.get("city") as? String).orEmpty()
        binding.currentEventLocation.text = city
        binding.llCurrentEventLocation.visibility = if (city.isEmpty()) View.GONE else View.VISIBLE
        // No image load starts without a URL.
        if (!event.imgUrl.isNullOrEmpty()) {
            ImageLoader.load(event.imgUrl, binding.currentEventImage)
        }
        // The card calls switchEvent without the second argument that a tap on an event row
        // passes.
        binding.currentEventCard.setOnClickListener { viewModel.switchEvent(event) }
    }

    private fun showRows(rows: EventRowList?) {
        // Rows and categories are copied into new mutable lists; null rows give empty lists, which
        // onChanged then reports as the empty state.
        adapter.setItems(rows?.rows.orEmpty().toMutableList(), rows?.categories.orEmpty().toMutableList())
        binding.eventListRefresh.isRefreshing = false
        onChanged()
    }

    private fun onEventAction(action: EventListAction?) {
        when (action?.type) {
            // Each action type maps to one UI effect; a null action or any other type does
            // nothing.
            EventListActionType.POP_FRAGMENT -> NavHostFragment.findNavController(this).navigateUp()
            // Switching to an installed event opens its sync by activation code with the
            // invitation flag false.
            EventListActionType.SWITCH_EVENT -> openSync((action.arg as PrireRoEvent).actCode, false)
            EventListActionType.INSTALL_INVITATION -> openSync(action.arg as String, true)
            EventListActionType.CLEAR_TOOLBAR_NAVIGATION -> binding.eventsToolbar.navigationIcon = null
            else -> Unit
        }
    }

    /** Opens the sync of an event (switching to it) or of an invitation (installing it). */
    private fun openSync(activationCode: String, isInvitation: Boolean) {
        // SyncFragment is told that it was opened from the event list and whether the code is an
        // invitation to install.
        val params = SyncParams.openedFromEventList(true).isAnInvitation(isInvitation)
        NavHostFragment.findNavController(this).navigate(SyncFragment.createDirection(activationCode, params, null))
    }

    private fun showMessage(message: ErrorMessage?) {
        // Messages can arrive while no view exists and are dropped then. For example, key
        // "general.operation_failed" with code 1601 shows as its translation followed by "
        // (1601)".
        if (message == null || _binding == null) {
            return
        }
        val text = translator.translate(message.messageKey) + " (" + message.code + ")"
        Snackbar.make(binding.root, text, Snackbar.LENGTH_LONG).show()
    }

    /** The brand's legal requirements, each with the link to its document. */
    private fun showLegalRequirements() {
        // The policy view needs the hosting PrireRoActivity; under another activity, or when
        // detached, nothing is shown.
        val activity = activity as? PrireRoActivity ?: return
        ServiceLocator.getLegalRequirementsManager().getLegalRequirementsForBrand(
            AppConfig.current().brand(),
            object : LegalRequirementsManager.LoadLegalRequirementsCallback {
                override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                    // The download can finish after the fragment has been removed, and nothing is
                    // shown then.
                    if (!isAdded) return
                    // Wrapping the policy view in a ScrollView keeps a long list reachable inside
                    // the dialog.
                    val content = ScrollView(activity)
                    content.addView(
                        PrireRoPolicyCreator(activity, EventListPolicyCheckBoxListener()).createPrireRoPolicyView(legalRequirements)
                    )
                    AlertDialog.Builder(activity)
                        .setView(content)
                        .setPositiveButton(translator.translate("general.ok"), null)
                        .show()
                }

                override fun onDownloadFailed(error: Throwable) {
                    // Failure goes through showMessage with the fixed code 1601; showMessage
                    // itself returns early when the view is gone.
                    showMessage(ErrorMessage(1601, "general.operation_failed"))
                }

                // When the brand has no requirements, nothing is shown.
                override fun onDownloadMissing() = Unit
            },
            EventListFragment::class.java.simpleName
        )
    }

    override fun onRowClick(view: View?, model: EventRowInfo?) {
        when (model?.type) {
            // An event row switches through the view model with true as the second argument, while
            // the current-event card uses the default.
            EventRowInfo.Type.EVENT -> viewModel.switchEvent(model.event!!, true)
            // An invitation row opens sync directly; a null actcode becomes an empty activation
            // code.
            EventRowInfo.Type.INVITATION -> openSync(model.invitation!!.actcode.orEmpty(), true)
            else -> Unit
        }
    }

    override fun onRowLongClick(view: View?, model: EventRowInfo?) {
        // Only EVENT rows that carry an event reach the removal dialog; other rows ignore long
        // taps.
        val event = model?.event ?: return
        if (model.type == EventRowInfo.Type.EVENT) {
            // Shown through childFragmentManager, so the dialog's lifecycle is bound to this
            // fragment.
            RemoveInstalledEventDialog(viewModel, event).show(childFragmentManager, "remove_installed_event_dialog")
        }
    }

    override fun onChanged() {
        // The adapter can call this when no view exists; reading _binding avoids the getter, which
        // would throw.
        val binding = _binding ?: return
        // The empty-state text shows whenever the adapter reports zero items.
        binding.noInstanceError.visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE
    }

    override fun onFilterSelected(filterType: EventListFilterLayout.FilterType) {
        // The adapter applies the filter itself; the view model's rows are left as they are.
        adapter.setFilter(filterType)
    }

    companion object {
        const val ARG_FROM_ACTIVATION = "EventListFragment#fromActivation"
        const val ARG_OPEN_FROM_EVENT_LOCK = "openEventListFromEventLock"

        /**
         * The arguments of the event list: whether it opens right after an activation (an only
         * invitation is then installed at once) and whether it opens from the event lock.
         */
        @JvmStatic
        fun createArguments(fromActivation: Boolean, openFromEventLock: Boolean): Bundle =
            bundleOf(ARG_FROM_ACTIVATION to fromActivation, ARG_OPEN_FROM_EVENT_LOCK to openFromEventLock)

        /** The directions to the event list. */
        @JvmStatic
        @JvmOverloads
        fun navDirection(fromActivation: Boolean = false, openFromEventLock: Boolean = false): NavDirections =
            ToFragmentEventListDirection(fromActivation, openFromEventLock)
    }
}
