/*
 * Backs an event list screen by turning the database's event and account streams into LiveData,
 * merging stored events with invitations fetched over the network for each account into one row
 * list. Events pass through toEventRows and filterEventRows, and accounts pass through
 * accountInvitations. The two are joined with combine, so the merged list is rebuilt whenever
 * either side emits. One-shot navigation and snackbar requests go out through eventActions and
 * snackbarMessages, while back, switch and remove actions run as coroutines in viewModelScope.
 * Factory builds the model with the SavedStateHandle that carries the screen's arguments.
 */
package com.prirero.android.eventlist

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.NavHostFragment
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.data.EventListActionType
import com.prirero.android.eventlist.data.EventRowInfo
import com.prirero.android.models.Invitation
import com.prirero.android.models.InvitationResponse
import com.prirero.android.models.result.NetworkResult
import common.ActionLiveDataEvent
import common.ErrorMessage
import o.EventListAction
import common.EventRepository
import common.EventRowList
import shared.logException
import common.popEventLockFragments
import o.EventListAdapter
import java.net.HttpURLConnection
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import android.os.Handler
import android.os.Message
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import o.currentEvent
import o.removeEvent

/**
 * The repository and dispatcher defaults let Factory build it from the handle alone; the
 * dispatcher runs the row-building work upstream of combine.
 */
class EventListViewModel(
    savedStateHandle: SavedStateHandle,
    private val repository: EventRepository = eventRepository(),
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    val eventActions = ActionLiveDataEvent<EventListAction>()
    val snackbarMessages = ActionLiveDataEvent<ErrorMessage>()

    /**
     * Read once at construction; when true, accountInvitations may ask for an invitation to be
     * installed straight away.
     */
    private val isFromActivation: Boolean =
        savedStateHandle.get<Boolean>(EventListFragment.ARG_FROM_ACTIVATION) ?: false

    /**
     * Wraps the DAO's source in a MediatorLiveData that copies each value through unchanged.
     */
    val selectedEvent: LiveData<PrireRoEvent> = repository.appDatabase.eventDao().selectedEvent().let { source ->
        MediatorLiveData<PrireRoEvent>().also {
            it.addSource(source) { value -> it.value = value }
        }
    }
    val accounts: LiveData<List<DBAccount>> = (
        repository.appDatabase.eventDao().accounts().distinctUntilChanged()
    ).asLiveData()
    val events: LiveData<List<PrireRoEvent>> = (
        repository.appDatabase.eventDao().events().distinctUntilChanged()
    ).asLiveData()
    /**
     * combine waits until both sides have emitted once, then recomputes on every later emission
     * from either. Example: two remaining events and one invitation give three rows, event rows
     * first. Only the invitation categories appear, since filterEventRows always passes empty
     * categories.
     */
    val eventsRowList: LiveData<EventRowList?> = (
        repository.appDatabase.eventDao().events()
            .distinctUntilChanged()
            .toEventRows()
            .filterEventRows()
            .flowOn(dispatcher)
            .combine(
                repository.appDatabase.eventDao().accounts()
                    .distinctUntilChanged()
                    .accountInvitations()
                    .flowOn(dispatcher)
            ) { eventRows, accRows ->
                var result: EventRowList? = null

                // The result is null only when both sides are null; otherwise a missing side
                // counts as empty lists.
                if (eventRows != null || accRows != null) {
                    val rows = mutableListOf<EventRowInfo>()
                    val categories = mutableListOf<InvitationResponse.Category>()

                    rows += eventRows?.rows.orEmpty()
                    categories += eventRows?.categories.orEmpty()

                    rows += accRows?.rows.orEmpty()
                    categories += accRows?.categories.orEmpty()

                    result = EventRowList(rows, categories)
                }

                result
            }
    ).asLiveData()

    /**
     * With no selected event the activity finishes. Otherwise the event lock fragments are popped
     * first, when the fragment argument asks for it, and then navigation goes up.
     */
    fun handleOnBackPressed(eventListFragment: EventListFragment) {
        viewModelScope.launch {
            val findNavController = NavHostFragment.findNavController(eventListFragment)
            val openEventListFromEventLock = eventListFragment.arguments?.getBoolean(EventListFragment.ARG_OPEN_FROM_EVENT_LOCK, false)
                ?: false

            val selectedEvent = repository.findSelectedEvent()

            if (selectedEvent == null) {
                eventListFragment.requireActivity().finishAfterTransition()
            } else {
                if (openEventListFromEventLock) {
                    popEventLockFragments(eventListFragment.parentFragmentManager)
                }

                findNavController.navigateUp()
            }
        }
    }

    /**
     * Tapping the event that is already current, from outside the event list fragment, pops the
     * fragment instead of switching. Example: the keys match and fromEventListFragment is false,
     * so POP_FRAGMENT is sent; with true, SWITCH_EVENT is sent.
     */
    fun switchEvent(event: PrireRoEvent, fromEventListFragment: Boolean = false) {
        val isCurrentEvent = isCurrentEvent(event)
        val popFragment = isCurrentEvent && !fromEventListFragment
        val action = if (popFragment) {
            EventListActionType.POP_FRAGMENT
        } else {
            EventListActionType.SWITCH_EVENT
        }
        eventActions.setValue(EventListAction(action, event))
    }

    /**
     * Compares by appEIDPID, so two event objects with the same key count as the same event.
     */
    private fun isCurrentEvent(event: PrireRoEvent): Boolean {
        // currentEvent is lateinit: no event is current until it has been set
        val currentEvent = try {
            eventRepository().currentEvent
        } catch (e: UninitializedPropertyAccessException) {
            return false
        }
        return currentEvent.appEIDPID == event.appEIDPID
    }

    /**
     * Throws UninitializedPropertyAccessException while no current event has been set, the same
     * case isCurrentEvent catches.
     */
    fun requireCurrentEvent(): PrireRoEvent {
        return eventRepository().currentEvent
    }

    fun removeEventClicked(firstRow: PrireRoEvent) {
        viewModelScope.launch {
            repository.removeEvent(firstRow)
            eventActions.setValue(EventListAction(EventListActionType.CLEAR_TOOLBAR_NAVIGATION, null))
        }
    }

    /**
     * The account is removed first, then its invitations are fetched again and each eid-pid key is
     * used to delete the stored invitation and its data. If loading fails or returns no
     * invitations, only the account is removed.
     */
    fun removeAccountClicked(account: DBAccount) {
        viewModelScope.launch {
            repository.removeAccount(account)

            val response = loadInvitations(account) ?: return@launch
            val invitations = response.invitations ?: return@launch

            invitations.forEach { invitation ->
                val appKey = "${invitation.eid}-${invitation.pid}"
                repository.removeInvitationAndAssociatedData(appKey)
            }
        }
    }

    /**
     * HTTP 401 also removes the account, besides showing a message. Any other code, including 0
     * for a missing one, only shows the failure message. postValue is used because this can run
     * off the main thread inside the flow.
     */
    private fun eventsDataErrorReceived(account: DBAccount, httpCode: Int) {
        if (httpCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
            snackbarMessages.postValue(ErrorMessage(1700, "account.tpl.unauthorized"))
            viewModelScope.launch {
                repository.removeAccount(
                    account
                )
            }
        } else {
            snackbarMessages.postValue(ErrorMessage(1703, "account.tpl.invitations_failed"))
        }
    }

    /**
     * Maps each event to its adapter row; a null row throws.
     */
    private fun Flow<List<PrireRoEvent>>.toEventRows() =
        map { events: List<PrireRoEvent> -> events.map { EventListAdapter.eventRow(it)!! } }

    /**
     * Drops the row whose event key equals the selected event's appEIDPID. Rows without an event
     * use an empty key, so they stay unless the selected key is empty. An empty input gives null
     * rather than an empty list.
     */
    private fun Flow<List<EventRowInfo>>.filterEventRows(): Flow<EventRowList?> {
        return this
            .map { rows ->
                val event = repository.findSelectedEvent()
                val currentEventKey = event?.appEIDPID

                if (rows.isNotEmpty()) {
                    val filteredRows =
                        rows.filter { (it.event?.appEIDPID ?: "") != currentEventKey }

                    EventRowList(filteredRows, emptyList())
                } else {
                    null
                }
            }
    }

    /**
     * Makes one network call per account each time the account list changes, on the flowOn
     * dispatcher. Invitations whose eid-pid key matches a stored event are skipped. Example: with
     * stored key 1-2, invitations 1-2 and 3-4 give one row, for 3-4. An empty account list gives
     * null.
     */
    private fun Flow<List<DBAccount>>.accountInvitations(): Flow<EventRowList?> {
        return this.map { accounts ->
            if (accounts.isEmpty()) {
                return@map null
            }

            val invitations = mutableListOf<Invitation>()
            val categories = mutableListOf<InvitationResponse.Category>()

            val eventKeys = repository.findEvents().map { it.appEIDPID }

            accounts.forEach { account ->
                val invResponse = loadInvitations(account)
                invResponse?.let {
                    // Only a single account with a single invitation, on a screen opened from
                    // activation, triggers an automatic install with that invitation's actcode.
                    // The check runs on every emission, so it can fire again.
                    if (isFromActivation && accounts.size == 1 && invResponse.invitations.size == 1) {
                        eventActions.postValue(
                            EventListAction(
                                EventListActionType.INSTALL_INVITATION,
                                invResponse.invitations.first().actcode.orEmpty()
                            )
                        )
                    }
                    categories.addAll(invResponse.categories)
                    invitations.addAll(invResponse.invitations.filterNot {
                        eventKeys.contains("${it.eid}-${it.pid}")
                    })
                }
            }

            EventRowList(
                invitations.map { EventListAdapter.invitationRow(it) },
                categories
            )
        }
    }

    /**
     * Email and AccountLogin accounts use the email token, and ThirdPartyClient accounts use the
     * tpl token and params. Any other type yields no invitations.
     */
    private suspend fun loadInvitations(account: DBAccount): InvitationResponse? {
        return when (account.type) {
            DBAccount.Type.Email, DBAccount.Type.AccountLogin -> loadEmailInvitation(account)
            DBAccount.Type.ThirdPartyClient -> loadTPLInvitation(account)
            else -> null
        }
    }

    private suspend fun loadTPLInvitation(account: DBAccount): InvitationResponse? {
        return eventRepository().fetchTplInvitations(
            account.tplToken.orEmpty(),
            account.tplParams
        ).let {
            handleInvitationResult(account, it)
        }
    }

    private suspend fun loadEmailInvitation(account: DBAccount): InvitationResponse? {
        return eventRepository().fetchEmailInvitations(account.emailToken.orEmpty()).let {
            handleInvitationResult(account, it)
        }
    }

    /**
     * Errors are reported and logged, then mapped to null so callers skip that account; a missing
     * HTTP code becomes 0. Other result kinds also give null.
     */
    private fun handleInvitationResult(
        account: DBAccount, networkResult: NetworkResult<InvitationResponse>
    ): InvitationResponse? {
        return when (networkResult) {
            is NetworkResult.Success -> networkResult.data
            is NetworkResult.Error -> {
                eventsDataErrorReceived(account, networkResult.httpCode?.toInt() ?: 0)
                logException(networkResult.exception)
                null
            }
            else -> null
        }
    }

    // Passes the stored arguments on to setDesignInformation when run
    class DispatchRunnable(
        @JvmField var target: Handler?,
        @JvmField var what: Int,
        @JvmField var payload: Any?
    ) : Runnable {

        private constructor() : this(null, 0, null)

        /**
         * Builds a Message from the stored handler, what and payload, and sends it to that
         * handler.
         */
        override fun run() {
            Message.obtain(target, what, payload).sendToTarget()
        }
    }

    enum class EventTimeStatus(val statusString: String) {
        SELECTED("SELECTED"), TESTING("TESTING"), CURRENT("CURRENT"),
        UPCOMING("UPCOMING"), PAST("PAST"), UNKNOWN("UNKNOWN");

        companion object {
            /**
             * Matches case-insensitively against statusString. Null or any unmatched text falls
             * back to PAST, not UNKNOWN. Example: "upcoming" gives UPCOMING, and "later" gives
             * PAST.
             */
            fun fromString(statusString: String?): EventTimeStatus {
                for (status in values()) {
                    if (status.statusString.equals(statusString, true)) {
                        return status
                    }
                }
                return PAST
            }
        }
    }

    class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * The key and modelClass are not used: every request gets an EventListViewModel, cast to T
         * unchecked.
         */
        override fun <T : ViewModel> create(
            key: String, modelClass: Class<T>, handle: SavedStateHandle
        ): T {
            @Suppress("UNCHECKED_CAST")
            return EventListViewModel(handle) as T
        }
    }
}
