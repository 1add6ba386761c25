package com.prirero.android.bottombar

import android.view.View
import androidx.lifecycle.HasDefaultViewModelProviderFactory as DefaultFactoryOwner
import androidx.lifecycle.ViewModelProvider as LayoutDirection
import common.LayoutParamsInfo
import common.ModelStore
import common.StoreOwner
import common.InitialPadding as ViewCallbackState

class BottomNavigationNavFragment : androidx.fragment.app.Fragment() {
    /**
     * Does nothing when invoked, so the view-created callback has no effect.
     */
    object OnViewCreatedLambda : (View, LayoutParamsInfo, ViewCallbackState) -> Unit {
        override fun invoke(view: View, info: LayoutParamsInfo, callbackState: ViewCallbackState) {
        }
    }

    class FragmentProvider(private val fragment: androidx.fragment.app.Fragment): () -> androidx.fragment.app.Fragment {
        override fun invoke(): androidx.fragment.app.Fragment = fragment
    }

    class StoreProvider(private val ownerProvider: () -> Any) : () -> ModelStore {
        /**
         * A hard cast: an owner that is not a StoreOwner throws ClassCastException here.
         */
        override fun invoke(): ModelStore = (ownerProvider() as StoreOwner)
            .viewModelStore
    }

    class FactoryProvider(
        private val ownerProvider: () -> Any,
        private val fragment: androidx.fragment.app.Fragment
    ) : () -> LayoutDirection.Factory {
        override fun invoke(): LayoutDirection.Factory {
            // Falls back to the fragment's own factory when the owner does not supply one, so a
            // factory is always returned.
            return (ownerProvider() as? DefaultFactoryOwner)?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
        }
    }

}
