/*
 * Gives a duration-based animation spec a total running time of its duration plus its delay,
 * converted from milliseconds to nanoseconds, and nests a resolver that hands a focus-and-metering
 * request to the controller's executor.
 */
package o

import androidx.concurrent.futures.CallbackToFutureAdapter

interface DurationBasedVectorAnimationSpec<V : AnimationVector> : FiniteVectorAnimationSpec<V> {

    fun durationMillis(): Int

    fun delayMillis(): Int

    override fun durationNanos(
        initialValue: V,
        initialVelocity: V,
        targetValue: V
    ): Long = (durationMillis() + delayMillis()) * 1_000_000L

    class StartFocusAndMeteringResolver(
        var background: FocusMeteringController,
        var autoSize: FocusMeteringRequest
    ) : CallbackToFutureAdapter.Resolver<Any?> {

        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
            this.background.executor.execute(
                FiniteVectorAnimationSpec.StartFocusAndMeteringTask(this.background, completer, this.autoSize)
            )
            // The returned string only labels the future for debugging.
            return "startFocusAndMetering"
        }
    }
}
