package common

/** The names callers give the lifecycle library's view-model store types. */
typealias ModelStore = androidx.lifecycle.ViewModelStore
typealias ModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
typealias StoreOwner = androidx.lifecycle.ViewModelStoreOwner
