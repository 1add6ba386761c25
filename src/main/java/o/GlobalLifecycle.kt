/*
 * Provides a lifecycle that reports RESUMED at all times. Each accepted observer is driven through
 * create, start and resume as soon as it is added and never gets any later callback.
 */
package o

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * A [Lifecycle] whose state is always [Lifecycle.State.RESUMED].
 */
object GlobalLifecycle : Lifecycle() {

    /**
     * Callbacks receive this owner, and its lifecycle returns this object.
     */
    private val owner = object : LifecycleOwner { override val lifecycle get() = this@GlobalLifecycle }

    override fun addObserver(observer: LifecycleObserver) {
        // Any observer that is not a DefaultLifecycleObserver is rejected with
        // IllegalArgumentException.
        if (observer is DefaultLifecycleObserver) {
            observer.onCreate(owner)
            observer.onStart(owner)
            observer.onResume(owner)
        } else {
            throw IllegalArgumentException("$observer must implement androidx.lifecycle.DefaultLifecycleObserver.")
        }
    }

    override fun removeObserver(observer: LifecycleObserver) {
        // Do nothing.
    }

    override val currentState get() = State.RESUMED

    override fun toString() = "coil.request.GlobalLifecycle"
}
