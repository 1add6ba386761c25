/*
 * Small LiveData helpers: a mapper interface, and an observer that writes the mapped source values
 * into a mediator it was added to through addSource.
 */
package o

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

/**
 * Observes one result of a LiveData.
 */
fun interface ResultObserver<T> : Observer<T>

/**
 * Turns one result into another.
 */
fun interface ResultMapper<S, T> {
    fun map(value: S): T
}

/**
 * Hands every result of a source, mapped, on to the mediator it was added to.
 */
class MappingObserver<S, T>(
    private val mediator: MediatorLiveData<T>,
    private val mapper: ResultMapper<S, T>
) : Observer<S> {
    override fun onChanged(value: S) {
        // Setting value requires the main thread.
        mediator.value = mapper.map(value)
    }
}
