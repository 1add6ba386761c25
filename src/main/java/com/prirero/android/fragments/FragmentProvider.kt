/*
 * Wraps a fragment in a zero-argument function that returns that same fragment on every call.
 */
package com.prirero.android.fragments

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentProvider(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {

    override fun invoke(): Fragment {
        return this.fragment
    }
}
