/*
 * Handles the two results of a scan, an activation code or an invitation email. For a code, it
 * looks up the legal requirements for the current brand and the code's short form. If requirements
 * exist, a policy dialog is shown first and activation happens through its callback. If there are
 * none, activation happens at once. A failed lookup is logged and ends in an error dialog. For an
 * invitation, it stores a new email account holding the token, then opens the event list.
 */
package com.prirero.android.fragments

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.coroutineScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import com.honda.travelhq.R
import com.prirero.android.domain.db.dto.DBAccount
import com.prirero.android.eventlist.EventListFragment
import com.prirero.android.fragments.sync.SyncFragment
import com.prirero.android.fragments.sync.data.SyncParams
import com.prirero.android.legalrequirements.LegalRequirementsManager
import com.prirero.android.legalrequirements.data.LegalRequirement
import com.prirero.android.legalrequirements.dialog.EventPolicyDialog
import kotlinx.coroutines.launch
import java.util.UUID
import common.AppConfig
import common.AppServices
import app.accountRepository
import core.toShortCode
import common.ErrorDialogs
import common.ErrorLogger as Logger

class ActivationWithScanFragment : ActivateScanFragment() {

    override fun onActivationCodeScanned(activationCode: String) {
        activateByCodeOrShowLegalRequirements(activationCode, childFragmentManager)
    }

    private fun activateByCodeOrShowLegalRequirements(activationCode: String, fragmentManager: FragmentManager) {
        // An empty code skips toShortCode and sends an empty short code to the lookup.
        val shortCode = if (activationCode.isNotEmpty()) activationCode.toShortCode() else ""
        val brand = AppConfig.current().brand()
        // The last argument is the tag string passed along with the callback.
        AppServices.legalRequirementsManager().getLegalRequirementsForBrandAndShortCode(brand, shortCode, object : LegalRequirementsManager.LoadLegalRequirementsCallback {
            override fun onDownloadSuccess(legalRequirements: ArrayList<LegalRequirement>) {
                showPolicyDialog(activationCode, legalRequirements, fragmentManager)
            }

            override fun onDownloadFailed(error: Throwable) {
                Logger.error(error.toString())
                // Nothing is activated on failure, and the user stays on the scan screen.
                ErrorDialogs.show(childFragmentManager, 1721, "general.operation_failed", null, null)
            }

            // No legal requirements to accept, so the code is activated right away.
            override fun onDownloadMissing() {
                // Both paths into activation clear the child back stack right before navigating
                // to sync.
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
                activateByCode(activationCode)
            }
        }, "ActivationWithScanFragment"
        )
    }

    private fun showPolicyDialog(activationCode: String, legalRequirements: ArrayList<LegalRequirement>, fragmentManager: FragmentManager) {
        // The lambda does the same back-stack clear and activation as the no-requirements path;
        // the dialog decides when to call it.
        val eventPolicyDialog = EventPolicyDialog.newInstance {
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            activateByCode(activationCode)
        }
        // The requirements travel as a serializable bundle argument, so the dialog can read them
        // again after it is recreated.
        val bundle = Bundle().apply { putSerializable(EventPolicyDialog.LEGAL_REQUIREMENTS_ARG, legalRequirements) }
        eventPolicyDialog.arguments = bundle
        // The dialog is shown on the parent manager, not the child manager whose back stack is
        // cleared.
        eventPolicyDialog.show(parentFragmentManager, "event_policy_dialog")
    }

    private fun activateByCode(activationCode: String) {
        // The null third argument leaves that part of the sync direction unset.
        val direction = SyncFragment.createDirection(activationCode, SyncParams.openedFromEventList(true), null)
        NavHostFragment.findNavController(this).navigate(direction)
    }

    override fun onInvitationEmailScanned(token: String, email: String) {
        // The coroutine belongs to the view's lifecycle, so it is cancelled if the view is
        // destroyed before the save finishes.
        viewLifecycleOwner.lifecycle.coroutineScope.launch {
            // A random UUID becomes the account id, so each scan of the same email creates a
            // separate account.
            val account = DBAccount(
                identifier = email,
                type = DBAccount.Type.Email,
                id = UUID.randomUUID().toString(),
                endpoint = null,
                credentials = emptyMap(),
                branding = AppConfig.current().brand(),
                token = token
            )

            AppServices.accountRepository().saveAccount(account)
            // Navigation runs only after saveAccount returns, so the event list opens with the
            // account already stored.
            findNavController().navigate(
                EventListFragment.navDirection(),
                navOptions {
                    // Popping up to the graph root and launching single-top leaves the event list
                    // as the only screen.
                    popUpTo(R.id.nav_graph)
                    launchSingleTop = true
                }
            )
        }
    }
}
