/*
 * Returns the captured fragment on every call, typed only as Any?.
 */
package com.prirero.android.homefeed

import androidx.fragment.app.Fragment

class ViewModelOwnerProvider(private val fragment: Fragment) : () -> Any? {
    override fun invoke(): Any? = fragment
}
