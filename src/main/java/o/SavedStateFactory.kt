package o

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.savedstate.SavedStateRegistryOwner

/** The app's name for AbstractSavedStateViewModelFactory. */
typealias SavedStateFactory = AbstractSavedStateViewModelFactory

/** The app's name for SavedStateRegistryOwner. */
typealias SavedStateOwner = SavedStateRegistryOwner
