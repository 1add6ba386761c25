/*
 * Click handler; each invoke finds the fragment's NavController through NavHostFragment and
 * navigates up.
 */
package com.prirero.android.offline.sessiondetails

import androidx.navigation.fragment.NavHostFragment

internal class SessionDetailsNavigateUp(private val fragment: SessionDetailsFragment) : () -> Unit {
    override fun invoke() {
        NavHostFragment.findNavController(fragment).navigateUp()
    }
}
