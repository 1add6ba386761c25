/*
 * Turns an owner supplier into a ViewModelStore supplier, calling the owner supplier on each
 * invoke.
 */
package com.prirero.android.offline.sessiondetails

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class SessionDetailsStoreLambda(private val owner: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke() = owner().viewModelStore
}
