package app

/** The app's name for a view model's SavedStateHandle. */
typealias ActivationBundle = androidx.lifecycle.SavedStateHandle
