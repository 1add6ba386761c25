/*
 * Moves away from the sync screen after an error. It goes to the event list when the sync was
 * opened from there, and to the landing page otherwise.
 */
package com.prirero.android.fragments.sync

import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.honda.travelhq.R
import com.prirero.android.activation.landingpage.LandingPageFragment
import com.prirero.android.eventlist.EventListFragment
import common.logError

internal class ShowErrorDialogAction(
    private val fromEventList: Boolean,
    private val syncFragment: SyncFragment
) : () -> Unit {

    override fun invoke() {
        val error =
            if (fromEventList) EventListFragment.navDirection(false) else LandingPageFragment.landingPageDirection()

        try {
            // Pops the whole navigation graph so the target becomes the only destination
            NavHostFragment.findNavController(syncFragment).navigate(
                error, NavOptions.Builder().setPopUpTo(
                    R.id.nav_graph,
                    true, false
                ).build()
            )
        } catch (e: Exception) {
            // Navigation failures are only logged, so the caller carries on. Examples are a
            // fragment with no NavController or a direction that is not valid from the current
            // destination.
            logError(e)
        }
    }
}
