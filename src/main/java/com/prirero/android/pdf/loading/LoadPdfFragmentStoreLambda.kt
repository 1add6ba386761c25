/*
 * Supplies the ViewModelStore of whatever owner the given function returns, looked up on each
 * call.
 */
package com.prirero.android.pdf.loading

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class LoadPdfFragmentStoreLambda(private val owner: () -> ViewModelStoreOwner) : () -> ViewModelStore {

    override fun invoke() = owner().viewModelStore
}
