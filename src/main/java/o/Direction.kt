/*
 * Drives one enter-then-exit animation through three float animated values, two boolean states and
 * a completion signal. The caller must run `expand` in a coroutine. It animates alpha and both
 * scales in parallel, marks `visibleState` true, then suspends until `done` is completed, and
 * after that fades alpha back out.
 */
package o

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class Direction private constructor(internal var packedFloats: PackedFloats, internal val scale: Float, internal val enabled: Boolean) {
    internal var initialValue: Float? = null
    internal var packedFloatsCopy: PackedFloats? = null
    internal var defaultValue: Float? = null
    val alpha: AnimatedValue<Float, FloatVector> = AnimatedValue(0f, Converters.vectorConverter(Float.Companion), 0.01f)
    val scaleX: AnimatedValue<Float, FloatVector> = AnimatedValue(0f, Converters.vectorConverter(Float.Companion), 0.01f)
    val scaleY: AnimatedValue<Float, FloatVector> = AnimatedValue(0f, Converters.vectorConverter(Float.Companion), 0.01f)
    internal val done: CompletableDeferred<kotlin.Unit> = CompletableDeferred<kotlin.Unit>(null)
    internal val visibleState: MutableState = Animations.createState(false, null)
    internal val expandedState: MutableState = Animations.createState(false, null)

    constructor(packedFloats: PackedFloats, scale: Float, enabled: Boolean, marker: Byte) : this(packedFloats, scale, enabled)

    /** Runs the enter animations, marks the state visible, waits for [done], then fades [alpha] out. */
    suspend fun expand() {
        // `coroutineScope` returns only after all three children finish, so visibility is set once
        // the longest, 225 ms, animation ends.
        coroutineScope {
            launch { alpha.animateTo(1.0f, Animations.tween(75, easing = Easings.standard())) }
            launch { scaleX.animateTo(1.0f, Animations.tween(225, easing = Easings.emphasized())) }
            launch { scaleY.animateTo(1.0f, Animations.tween(225, easing = Easings.standard())) }
        }
        visibleState.set(true)
        // Suspends until `done` is completed by other code; because a deferred completes once, a
        // later call passes straight through.
        done.await()
        coroutineScope {
            launch { alpha.animateTo(0.0f, Animations.tween(150, easing = Easings.standard())) }
        }
    }
}
