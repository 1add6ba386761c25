package com.prirero.android.eventlist

import shared.ViewModelStore
import shared.ViewModelStoreOwner

class ViewModelStoreLambda(private val ownerProvider: () -> Any) : () -> ViewModelStore {
  /**
   * Throws ClassCastException if the provided owner is not a ViewModelStoreOwner.
   */
  override fun invoke() = (ownerProvider.invoke() as ViewModelStoreOwner).viewModelStore
}
