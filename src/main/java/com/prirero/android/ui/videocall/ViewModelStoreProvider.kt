/*
 * Turns a supplier into a function that returns the supplied object's viewModelStore; it throws if
 * that object is not a ViewModelStoreOwner.
 */
package com.prirero.android.ui.videocall

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val provider: () -> Any?
) : () -> Any? by { (provider() as ViewModelStoreOwner).viewModelStore }
