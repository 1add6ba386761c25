/*
 * Logs out of the active event and returns to the event list. If any stored account of the event
 * holds a token, every such token is revoked first. revokeInvitationToken makes one revoke call
 * per tokened account and reports a single combined result. Both the success and the error
 * callback lead to revokeActivation. That step empties the session token, clears the event on the
 * IO dispatcher and resets navigation, so logout finishes even when revocation fails.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicInteger
import shared.EventRepository
import shared.Logger
import shared.ServiceLocator
import o.InvitationRevocation
import o.InvitationTokenRevoker
import o.activeEvent

class LogoutFunction(private val repository: EventRepository = ServiceLocator.defaultEventRepository(),
                     private val scope: CoroutineScope = ServiceLocator.defaultScope) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // With no active event, nothing runs and no navigation happens.
        if (repository.hasActiveEvent()) {
            scope.launch {
                val activeEvent = getActiveEvent()
                repository.prepareEvent(activeEvent)
                val accounts = repository.loadAccounts(activeEvent.actCode)
                // True as soon as one account has a non-null, non-empty token.
                val isTicketValid = accounts.any { !it.token.isNullOrEmpty() }
                if (isTicketValid) {
                    revokeInvitationToken(
                            accounts,
                            InvitationTokenRevoker(fragment.viewLifecycleOwner),
                            object : InvitationRevocation.Listener {
                                override fun onRevokeSuccess() {
                                    revokeActivation(fragment, activeEvent)
                                }

                                // A failed revoke is only logged; logout continues as on success.
                                override fun onRevokeError(errorCode: Int?) {
                                    Logger.log("Revoke invitation token error: $errorCode")
                                    revokeActivation(fragment, activeEvent)
                                }
                            }
                    )
                } else {
                    revokeActivation(fragment, activeEvent)
                }
            }
        }
    }

    fun revokeInvitationToken(
            accounts: List<DBAccount>,
            accountRevoker: InvitationRevocation.Revoker,
            listener: InvitationRevocation.Listener
    ) {
        // Each revoke result is counted, and the listener hears once, after the last result.
        val pending = AtomicInteger(accounts.count { !it.token.isNullOrEmpty() })
        var failed = false
        var lastErrorCode: Int? = null
        fun finish() {
            // Only the result that brings the count to zero reports. If any revoke failed, the
            // error code passed on is from the last failure to arrive.
            if (pending.decrementAndGet() != 0) return
            if (failed) listener.onRevokeError(lastErrorCode) else listener.onRevokeSuccess()
        }
        val counted = object : InvitationRevocation.Listener {
            override fun onRevokeSuccess() {
                finish()
            }

            override fun onRevokeError(errorCode: Int?) {
                failed = true
                lastErrorCode = errorCode
                finish()
            }
        }
        for (account in accounts) {
            // This filter matches the one used for the count, so the counter can reach zero.
            if (!account.token.isNullOrEmpty()) {
                accountRevoker.revoke(account, counted)
            }
        }
    }

    fun getAccounts(): Flow<List<DBAccount>> {
        // Emits the stored account list and skips a new emission that equals the previous one.
        return repository.database().appDao().accounts().distinctUntilChanged()
    }

    fun getActiveEvent(): PrireRoEvent {
        // Reads from the ServiceLocator's default repository, not the one passed to the
        // constructor.
        return ServiceLocator.defaultEventRepository().activeEvent
    }

    fun showEventList(fragment: Fragment) {
        val navController = findNavController(fragment)
        val args = EventListFragment.navDirection()
        // The function's parameters go to the event list as a serializable copy under "params".
        parameters?.let { args.arguments.putSerializable("params", LinkedHashMap(it)) }
        // Popping up to and including the root graph empties the back stack, so Back cannot return
        // to screens of the event that was left.
        val navOptions = NavOptions.Builder().setPopUpTo(R.id.nav_graph, true).build()
        navController.navigate(args, navOptions)
    }

    private fun revokeActivation(fragment: Fragment, activeEvent: PrireRoEvent) {
        scope.launch {
            repository.sessionToken.set("")
            // withContext suspends until the event is cleared, so the event list is shown only
            // after that.
            withContext(repository.ioDispatcher) {
                repository.clearActiveEvent(activeEvent)
            }
            showEventList(fragment)
        }
    }
}
