package app

/** Base class of the app's view models: the AndroidX ViewModel. */
typealias BaseViewModel = androidx.lifecycle.ViewModel
