package o

/** Another name callers use for the AndroidX [androidx.lifecycle.ViewModelProvider]. */
typealias ModelProvider = androidx.lifecycle.ViewModelProvider
