/*
 * Wraps a fragment as a no-argument function that returns it.
 */
package com.prirero.android.eventlist

import androidx.fragment.app.Fragment

class FragmentOwnerLambda(private val fragment: Fragment) : () -> Any {
  override fun invoke() = fragment
}
