/*
 * Wraps a fragment as a zero-argument function that returns that fragment.
 */
package com.prirero.android.pdf.loading

import androidx.fragment.app.Fragment

class LoadPdfFragmentOwner(private val fragment: Fragment) : () -> Fragment {

    override fun invoke() = fragment
}
