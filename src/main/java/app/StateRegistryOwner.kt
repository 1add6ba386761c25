package app

import androidx.savedstate.SavedStateRegistryOwner

/**
 * Owner that exposes a saved state registry (AndroidX SavedStateRegistryOwner: a LifecycleOwner
 * whose getSavedStateRegistry() hands out the registry).
 */
typealias StateRegistryOwner = SavedStateRegistryOwner
