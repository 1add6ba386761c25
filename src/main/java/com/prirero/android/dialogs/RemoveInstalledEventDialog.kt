/*
 * Asks for confirmation before removing an installed event. It holds the caller's view model and
 * event, and forwards the event to removeEventClicked when OK is pressed.
 */
package com.prirero.android.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.honda.travelhq.R
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.eventlist.EventListViewModel
import core.DialogBuilder
import core.ServiceLocator

/**
 * Both values default to null, so the framework can recreate the fragment through the no-argument
 * constructor; the onCreate check handles that case.
 */
class RemoveInstalledEventDialog(

        private val viewModel: EventListViewModel? = null,
        private val event: PrireRoEvent? = null

) : DialogFragment() {

    /**
     * A dialog the framework recreates (rotation, process restore) comes from the no-argument
     * constructor, without the caller's view model and event, and closes itself.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (viewModel == null) {
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val trHelper = ServiceLocator.translationHelper()
        // Cancel has no listener and only closes the dialog. OK relies on onCreate having
        // dismissed any instance that lacks a view model.
        return DialogBuilder(requireActivity())
                .setCancelable(true)
                .setPositiveButton(trHelper.translate("general.ok")) { _, _ ->
                    viewModel!!.removeEventClicked(event!!)
                }
                .setNegativeButton(trHelper.translate("general.cancel"), null)
                .setTitle(trHelper.translate("eventslist.alertdeletion.title"))
                .setMessage(trHelper.translate("eventslist.alertdeletion.message"))
                .setIcon(R.drawable.alert)
                .create()
    }
}
