package com.prirero.android.homefeed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(private val owner: () -> Any?) : () -> ViewModelStore {
    /**
     * Throws ClassCastException if the owner is not a ViewModelStoreOwner.
     */
    override fun invoke(): ViewModelStore = (owner() as ViewModelStoreOwner).viewModelStore
}
