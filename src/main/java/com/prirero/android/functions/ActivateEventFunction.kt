/*
 * Activates an event from the function's parameters. A direct actcode navigates to the sync screen
 * at once. An eid and pid pair starts a background search through the invitations of every email
 * or account-login account, and the matching invitation's actcode drives the same navigation. The
 * loading indicator is hidden before navigating in both paths.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.prirero.android.PrireRoActivity
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.models.Invitation
import com.prirero.android.models.result.NetworkResult
import common.ServiceLocator
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class ActivateEventFunction : PrireRoFunction() {
    override fun execute(root: Fragment) {
        val actCode = parameters["actcode"] as? String
        // The two branches are independent: with actcode, eid and pid all present, the direct
        // activation runs and the lookup may navigate a second time.
        if (actCode != null) {
            hideLoading(root)
            activateEvent(root, actCode)
        }
        val eid = parameters["eid"] as? String
        val pid = parameters["pid"] as? String
        if (!eid.isNullOrEmpty() && !pid.isNullOrEmpty()) {
            ServiceLocator.scope.launch {
                val repository = ServiceLocator.repository
                // Only the first emitted account list is used; accounts without an id become an
                // empty string and are still queried.
                val logins = repository.accounts()
                    .distinctUntilChanged().first()
                    .filter { it.type == DBAccount.Type.Email || it.type == DBAccount.Type.AccountLogin }
                    .map { it.accountId ?: "" }

                val invitations = mutableListOf<Invitation>()
                // Logins are fetched one after another, and a failed fetch is skipped, so a match
                // under another account can still be found.
                for (login in logins) {
                    val result = repository.fetchInvitations(login)

                    if (result is NetworkResult.Success) {

                        // Invitations may carry nested invitations; both levels are collected
                        val list = result.data.invitations.map {
                            val nested = mutableListOf<Invitation>()
                            it.invitations?.let {
                                nested.addAll(it)
                            }

                            nested
                        }.flatten()

                        // Top-level invitations go in before nested ones, so find returns a
                        // top-level match first when both levels share the same eid and pid.
                        invitations.addAll(result.data.invitations)
                        invitations.addAll(list)
                    }
                }

                hideLoading(root)

                // With no match there is no navigation, and the loading indicator has already been
                // hidden.
                invitations.find { it.eid == eid && it.pid == pid }
                    ?.also {
                        activateEvent(root, it.actcode)
                    }
            }
        }
    }

    private fun activateEvent(root: Fragment, actCode: String) {
        // Passes the shared SyncParams object with the invitation flag set, while its other flags
        // keep their last values.
        val homeInvitation = SyncFragment.createDirection(actCode, SyncParams.isAnInvitation(true), null)
        root.findNavController().navigate(homeInvitation)
    }

    private fun hideLoading(root: Fragment) {
        (root.activity as? PrireRoActivity)?.showLoading(false)
    }
}
