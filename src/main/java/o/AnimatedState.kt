/*
 * Keeps the velocity in vector form and converts it back to the value type through the converter
 * on every read.
 */
package o

/**
 * Current value, velocity and timing of a running or finished animation.
 */
class AnimatedState<T, V : FloatVector>(
    val typeConverter: ValueConverter<T, V>,
    var value: T,
    var velocityVector: V,
    var lastFrameTimeNanos: Long = Long.MIN_VALUE,
    var finishedTimeNanos: Long = Long.MIN_VALUE,
    var isRunning: Boolean = false
) {
    val velocity: T
        get() = typeConverter.convertFromVector(velocityVector)
}
