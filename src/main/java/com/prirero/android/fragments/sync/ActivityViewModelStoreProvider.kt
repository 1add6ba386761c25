/*
 * Returns the hosting activity's ViewModelStore on each call, so ViewModels come from the
 * activity; it throws if the fragment is detached.
 */
package com.prirero.android.fragments.sync

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
