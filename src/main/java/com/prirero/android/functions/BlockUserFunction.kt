/*
 * Asks the user to confirm blocking the author whose id arrives in the "pid" parameter, using a
 * translated two-button dialog built on the fragment's activity. On confirm, it checks that the
 * user is logged in and that the active event has an app id. It then starts the block request in
 * the background and moves to the blocked-user screen.
 */
package com.prirero.android.functions

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment.Companion.findNavController
import com.honda.travelhq.R
import kotlinx.coroutines.launch
import shared.EventRepository
import shared.ServiceLocator
import o.activeEvent

class BlockUserFunction(
        private val repository: EventRepository = ServiceLocator.defaultEventRepository()
) :
    PrireRoFunction() {

    override fun execute(root: Fragment) {
        // A missing, non-string or empty pid ends the call here, so no dialog appears.
        val pid = (parameters["pid"] as? String)?.takeUnless { it.isEmpty() } ?: return

        // The dialog needs the activity as its context; if the fragment is detached, nothing is
        // shown.
        root.activity?.let {
            val language = ServiceLocator.defaultLanguage()
            val builder = AlertDialog.Builder(it)

            builder.setTitle(language.translate("block_user.block_modal.title"))
            builder.setTitle(language.translate("block_user.block_modal.title"))
            builder.setMessage(language.translate("block_user.block_modal.message"))

            builder.setPositiveButton(language.translate("block_user.block_modal.button_confirm")) { dialog, which ->
                val event = repository.activeEvent
                // The active event is read when the button is clicked, not when the dialog is
                // built.
                val appEidPid = event.appEIDPID

                if (repository.session.isLoggedIn()
                    && appEidPid.isNotBlank()
                    && pid.isNotBlank()
                ) {
                    // The block request is launched on the shared scope and is not awaited, so
                    // navigation below goes ahead before it finishes.
                    ServiceLocator.scope.launch {
                        repository.blockUser(appEidPid, pid)
                    }

                    // open the blocked-user screen
                    val arguments = Bundle()
                    arguments.putString("ARGS_AUTHOR_ID", pid)

                    // Leaving the current screen first means Back from the blocked-user screen
                    // skips the screen that opened the dialog.
                    findNavController(root).navigateUp()
                    findNavController(root).navigate(
                        R.id.to_fragment_blocked_user,
                        arguments
                    )
                }
            }

            builder.setNegativeButton(language.translate("block_user.block_modal.button_cancel")) { dialog, _ ->
                // cancel
            }
            val dialog = builder.create()
            dialog.show()
        }
    }
}
