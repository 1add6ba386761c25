package o

import androidx.compose.animation.core.Transition

/**
 * Returns a handle that resets [holder] when it is disposed.
 */
class ResetLambda(private val holder: Transition<Any?>): Function1<Any?, Any?> {
    /**
     * The argument is ignored. Each call returns a new reset handle.
     */
    override fun invoke(p1: Any?): Any? {
        return TransitionReset(holder)
    }
}
