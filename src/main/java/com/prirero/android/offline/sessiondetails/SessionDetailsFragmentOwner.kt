/*
 * Wraps a fragment as a zero-argument function that always returns it.
 */
package com.prirero.android.offline.sessiondetails

import androidx.fragment.app.Fragment

class SessionDetailsFragmentOwner(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
