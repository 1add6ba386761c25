/*
 * Returns the ViewModelStore of whatever the provider returns; a result that is not a
 * ViewModelStoreOwner throws ClassCastException.
 */
package com.prirero.android.offline

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val provider: Function0<Any>) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore =
		(provider.invoke() as ViewModelStoreOwner).viewModelStore
}
