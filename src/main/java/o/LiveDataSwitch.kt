/*
 * A switch-map for LiveData. A SourceObserver registered on a source keeps a mediator pointed at
 * one inner LiveData at a time, chosen by a SwitchMapFunction. The update extension forwards to
 * common.update.
 */
package o

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import common.update as updateValue

/**
 * Gives, for one result of a source, the LiveData to follow next.
 */
fun interface SwitchMapFunction<S, T : LiveData<*>> {
    fun apply(value: S): T
}

/**
 * Observes a source for a mediator: each result switches the mediator to the LiveData the function
 * gives for it, in place of the one followed before.
 */
class SourceObserver<S, R>(
    private val function: SwitchMapFunction<S, out LiveData<*>>,
    private val mediator: MediatorLiveData<R>
) : Observer<S> {

    private var followed: LiveData<*>? = null

    override fun onChanged(value: S) {
        val next = function.apply(value)
        // Returning on the same instance avoids adding it twice; MediatorLiveData throws when one
        // source is added again with a different observer.
        if (next === followed) return
        followed?.let { mediator.removeSource(it) }
        followed = next
        @Suppress("UNCHECKED_CAST")
        mediator.addSource(next as LiveData<R>) { mediator.value = it }
    }
}

/** See [common.update]. */
fun <T> MutableLiveData<T>.update(value: T) = updateValue(value)
