/*
 * A zero-argument function yielding a ViewModelStore: each call invokes the owner supplier afresh
 * and returns that owner's current store.
 */
package com.prirero.android.fragments

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.internal.Lambda

class ViewModelStoreProvider(private val owner: Function0<ViewModelStoreOwner>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {

    override fun invoke(): ViewModelStore {
        return this.owner.invoke().viewModelStore
    }
}
