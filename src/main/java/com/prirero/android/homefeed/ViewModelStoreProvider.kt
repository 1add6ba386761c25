package com.prirero.android.homefeed

import common.ModelStore
import common.ModelStoreOwner

class ViewModelStoreProvider(private val owner: () -> Any?) : () -> ModelStore {
    /**
     * Throws ClassCastException if the owner is not a ModelStoreOwner.
     */
    override fun invoke(): ModelStore = (owner() as ModelStoreOwner).viewModelStore
}
