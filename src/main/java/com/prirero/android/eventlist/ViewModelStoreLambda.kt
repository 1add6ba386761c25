/*
 * Returns the view model store of whatever owner the provider gives; an owner that is not a
 * ViewModelStoreOwner fails the cast with ClassCastException.
 */
package com.prirero.android.eventlist

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreLambda(private val ownerProvider: () -> Any) : () -> ViewModelStore {
  override fun invoke() = (ownerProvider.invoke() as ViewModelStoreOwner).viewModelStore
}
