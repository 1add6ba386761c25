package common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import common.ErrorLogger as Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Single-value `LiveData` that hands each set value to one observer only once.
 */
class SingleLiveEvent<T> : BooleanLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(
        owner: LifecycleOwner,
        observer: Observer<in T>
    ) {
        if (observerCount > 0) {
            Logger.warn("Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values set since the last delivery
        super.observe(owner) { value: T ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(value)
            }
        }
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun call() {
        pending.set(true)
        super.setValue(null)
    }
}
