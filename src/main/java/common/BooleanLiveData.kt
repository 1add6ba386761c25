/*
 * Extends MutableLiveData with a count of observe() calls, which removeObserver lowers again.
 */
package common

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * Mutable `LiveData` that counts the observers registered through it.
 */
open class BooleanLiveData<T> : MutableLiveData<T> {
    constructor() : super()
    constructor(value: T) : super(value)

    /**
     * Only observe() raises the count; observers added any other way are not counted.
     */
    var observerCount = 0
        private set

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observerCount++
        super.observe(owner, observer)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // The count is lowered only while the LiveData still has some observer, checked before the
        // removal.
        if (hasObservers()) observerCount--
        super.removeObserver(observer)
    }
}
