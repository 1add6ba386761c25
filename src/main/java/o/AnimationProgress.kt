/*
 * Bundles the mutable progress of one animation toward a fixed target value: the current value and
 * a running flag, which starts true, live in state holders from AnimationHelpers, beside velocity
 * and frame-time fields.
 */
package o

class AnimationProgress<T, V : MotionVector>(
    initialValue: T,
    val converter: ValueConverter<T, V>,
    initialVelocity: V,
    lastFrameTimeNanos: Long,
    private val targetValue: T,
    internal val startTimeNanos: Long,
    val onFinished: Function0<Unit>
) {
    val valueState: StateHolder<T> = AnimationHelpers.stateOf(initialValue, null)
    var velocityVector: V = AnimationHelpers.copyVector(initialVelocity)
    internal var lastFrameTimeNanos = lastFrameTimeNanos
    internal var finishedTimeNanos = Long.MIN_VALUE
    val isRunning: StateHolder<Boolean> =
        AnimationHelpers.stateOf(true, null)
}
