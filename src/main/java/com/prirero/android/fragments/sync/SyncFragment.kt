/*
 * Drives the event sync screen. ActivationViewModel, built from the fragment arguments, publishes
 * SyncEvents as LiveData. Each event is stored as lastEvent and redrawn by SyncView, and the final
 * types are acted on once: loading complete and offline both navigate home, and an error shows a
 * dialog whose only button runs the leave action. The finished flag makes the first final event
 * the last one handled. The app-reload receiver is registered only between onStart and onStop, and
 * _navView is null whenever no view exists.
 */
package com.prirero.android.fragments.sync

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import app.ActivationViewModel
import com.honda.travelhq.R
import com.prirero.android.appreload.AppReloadFilter
import com.prirero.android.fragments.sync.data.ErrorSync
import com.prirero.android.fragments.sync.data.LoadingCompleteSync
import com.prirero.android.fragments.sync.data.OfflineSync
import com.prirero.android.fragments.sync.data.SyncEvent
import com.prirero.android.fragments.sync.data.SyncEventType
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.domain.data.model.node.NodeInfo
import com.prirero.android.models.navdoc.NavDoc
import common.logError
import o.HomeNavigation
import o.LocalizedTranslator

/**
 * The event sync screen: activates the event of an activation code through [ActivationViewModel],
 * shows each step of the sync, then opens the event's home. A failed sync shows its error and goes
 * back to the event list (when opened from it) or to the landing page.
 */
class SyncFragment : Fragment() {

    /** The screen's status view; refreshed again by [SyncFragmentReceiver] on an app reload. */
    internal var _navView: SyncView? = null

    /**
     * Set in onCreate; every other member assumes onCreate has already run.
     */
    private lateinit var viewModel: ActivationViewModel
    private var receiver: SyncFragmentReceiver? = null
    /**
     * The last step received. It is null before the first event, which SyncView shows as the
     * generic syncing text.
     */
    private var lastEvent: SyncEvent? = null
    /**
     * Set before navigating or showing the error. Once true, every later sync event is ignored,
     * including a value the LiveData delivers again to a new view's observer.
     */
    private var finished = false

    /**
     * False when the fragment has no arguments or the flag is missing.
     */
    private val fromEventList: Boolean
        get() = arguments?.getBoolean(ARG_FROM_EVENT_LIST, false) ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The factory gets the raw arguments bundle, holding the activation code and flags from
        // createDirection. The ViewModel is scoped to this fragment, not to its view, so it
        // outlives view recreation.
        viewModel = ViewModelProvider(this, ActivationViewModel.Factory(arguments))[ActivationViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The view tree is built in code around a fresh FrameLayout. refresh runs at once so a
        // recreated view shows lastEvent's text instead of an empty label.
        val view = SyncView(FrameLayout(inflater.context))
        _navView = view
        view.refresh()
        return view.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to the view's lifecycle, so events stop arriving after onDestroyView and a
        // recreated view does not add a second observer.
        viewModel.getSyncEvents().observe(viewLifecycleOwner) { event -> onSyncEvent(event) }
    }

    override fun onStart() {
        super.onStart()
        // The null check keeps at most one registered receiver at a time.
        if (receiver == null) {
            receiver = SyncFragmentReceiver(this).also {
                LocalBroadcastManager.getInstance(requireContext()).registerReceiver(it, AppReloadFilter())
            }
        }
    }

    override fun onStop() {
        // Pairs with onStart, so the reload broadcasts reach only a started screen.
        receiver?.let { LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(it) }
        receiver = null
        super.onStop()
    }

    override fun onDestroyView() {
        // Cleared so the null-safe refresh calls do nothing while no view exists.
        _navView = null
        super.onDestroyView()
    }

    private fun onSyncEvent(event: SyncEvent) {
        if (finished) {
            return
        }
        // The event is stored before acting on it, so this redraw and any later refresh show its
        // text.
        lastEvent = event
        _navView?.refresh()
        // The casts rely on each type coming from its own class; a mismatched pair throws
        // ClassCastException. START_ACTIVATION and EVENT_LOADING only redraw.
        when (event.type) {
            SyncEventType.EVENT_LOADING_COMPLETE -> openHome((event as LoadingCompleteSync).navDocHome)
            SyncEventType.OFFLINE -> openHome((event as OfflineSync).navDocHome)
            SyncEventType.ERROR -> showError(event as ErrorSync)
            else -> Unit
        }
    }

    /** Makes the event's home document the graph's home and opens it in place of every screen. */
    private fun openHome(navDocHome: NavDoc) {
        // Marked finished first, so even a failed navigation below keeps later events from trying
        // again.
        finished = true
        try {
            val navController = NavHostFragment.findNavController(this)
            HomeNavigation.navigateHome(navController.navigatorProvider, navController.graph, navDocHome)
            // Popping up to nav_graph inclusive clears the whole back stack, this sync screen
            // included, so back from home cannot return here.
            navController.navigate(
                HomeNavigation.HomeDirections(navDocHome),
                NavOptions.Builder().setPopUpTo(R.id.nav_graph, true, false).build()
            )
        } catch (e: Exception) {
            // A navigation failure is only logged. The screen stays on the success text, and
            // further events are ignored.
            logError(e)
        }
    }

    /** Shows the error with its code; closing it leaves the screen (see [ShowErrorDialogAction]). */
    private fun showError(error: ErrorSync) {
        // Marked finished even when no dialog can be shown.
        finished = true
        val translator = LocalizedTranslator.getInstance()
        // Without an error key, the general activation-assistance text is used. The code is
        // appended in parentheses, so code 3 gives "<translated text> (3)".
        val message = translator.translate(error.errorKey ?: "instantiation.activation_assistance") + " (" + error.errorCode + ")"
        // The leave target is fixed now. The flag is true when the screen was opened from the
        // event list or when the device already holds event data, and it is passed with this
        // fragment to ShowErrorDialogAction.
        val leave = ShowErrorDialogAction(fromEventList || error.hasLocalData, this)
        // A dialog cannot be shown when the fragment is detached or its state is saved, so the
        // leave action runs at once without a message.
        if (!isAdded || parentFragmentManager.isStateSaved) {
            leave()
            return
        }
        // Not cancelable, so the OK button, which always runs the leave action, is the only way
        // out.
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(translator.translate("general.ok")) { _, _ -> leave() }
            .show()
    }

    /** The status of the sync: a progress circle above the translated text of the last step. */
    inner class SyncView(val root: FrameLayout) {
        private val progress = ProgressBar(root.context)
        private val status = TextView(root.context)

        init {
            val column = LinearLayout(root.context)
            column.orientation = LinearLayout.VERTICAL
            column.gravity = Gravity.CENTER_HORIZONTAL
            column.addView(progress)
            status.gravity = Gravity.CENTER
            column.addView(status)
            root.addView(
                column,
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                )
            )
        }

        fun refresh() {
            // Before any event (null type) and for START_ACTIVATION, the else branch gives the
            // generic syncing key.
            val key = when (lastEvent?.type) {
                SyncEventType.EVENT_LOADING -> "general.loading_data"
                SyncEventType.EVENT_LOADING_COMPLETE, SyncEventType.OFFLINE -> "sync.success"
                // An error shows no text here because the dialog carries the message.
                SyncEventType.ERROR -> null
                else -> "sync.syncing"
            }
            status.text = key?.let { LocalizedTranslator.getInstance().translate(it) } ?: ""
            // The spinner hides only for an error. It keeps spinning over the success text while
            // home opens.
            progress.visibility = if (lastEvent?.type == SyncEventType.ERROR) View.GONE else View.VISIBLE
        }
    }

    companion object {
        const val ARG_ACTIVATION_CODE = "activation_code_arg"
        const val ARG_PAX_FIELD_LABEL = "pax_field_label_arg"
        const val ARG_PAX_FIELD_VALUE = "pax_field_value_arg"
        const val ARG_OPEN_FROM_LOGIN_SCREEN = "open_from_login_screen"
        const val ARG_LOAD_OFFLINE_DATA = "load_offline_data"
        const val ARG_FROM_EVENT_LIST = "from_event_list"
        const val ARG_IS_INVITATION = "is_invitation"

        /**
         * The directions to the sync screen for an activation code. The flags are read from
         * [syncParams] now; activationPlus is the extra field (and its value) an activation plus asks for.
         */
        @JvmStatic
        fun createDirection(activationCode: String, syncParams: SyncParams, activationPlus: NodeInfo.ActivationPlus?): NavDirections {
            // The pax field key and value are null without an activation plus, and the bundle
            // keeps those nulls.
            val args = bundleOf(
                ARG_ACTIVATION_CODE to activationCode,
                ARG_PAX_FIELD_LABEL to activationPlus?.paxField?.key,
                ARG_PAX_FIELD_VALUE to activationPlus?.value,
                ARG_OPEN_FROM_LOGIN_SCREEN to !syncParams.isOpenedFromTheEventList(),
                ARG_LOAD_OFFLINE_DATA to syncParams.shouldLoadOfflineData(),
                ARG_FROM_EVENT_LIST to syncParams.isOpenedFromTheEventList(),
                ARG_IS_INVITATION to syncParams.isInvitation()
            )
            // A NavDirections built by hand around the to_fragment_sync action and this bundle.
            return object : NavDirections {
                override val actionId: Int = R.id.to_fragment_sync
                override val arguments: Bundle = args
            }
        }
    }
}
