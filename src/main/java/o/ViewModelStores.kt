package o

/** The names callers in this package use for the lifecycle library's view-model store types. */
typealias ViewModelStore = androidx.lifecycle.ViewModelStore
typealias ViewModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
