/*
 * Reaches Transition's internal addTransition, removeTransition and onDisposed, which the
 * file-level suppression lets code outside the library compile against. childTransitions makes a
 * new stateless wrapper on every read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package o

import androidx.compose.animation.core.Transition

// Transition's internal child list and dispose hook, as the decompiled DisposableEffect bodies use them.

val Transition<*>.childTransitions: TransitionChildren get() = TransitionChildren(this)

class TransitionChildren(private val transition: Transition<*>) {
    fun add(child: Transition<*>): Boolean = transition.addTransition(child)
    fun remove(child: Transition<*>): Boolean = transition.removeTransition(child)
}

fun Transition<*>.reset() = onDisposed()
