package o

/** Owner of a lifecycle that LiveData observers are bound to. */
typealias ViewLifecycleOwner = androidx.lifecycle.LifecycleOwner
