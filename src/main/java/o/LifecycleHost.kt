package o

/** The lifecycle that result observers are bound to. */
typealias LifecycleHost = androidx.lifecycle.LifecycleOwner
