/*
 * Declares a Float animation spec queried by nanosecond play time for value and velocity, plus a
 * nested resolver that turns a torch request into a future.
 */
package app

import androidx.concurrent.futures.CallbackToFutureAdapter

interface FloatAnimation : AnimationSpec<Float> {

    fun durationNanos(initialValue: Float, targetValue: Float, initialVelocity: Float): Long

    fun valueAt(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun velocityAt(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun velocityOf(initialValue: Float, targetValue: Float, initialVelocity: Float): Float

    class TorchOnAttacher(
        @JvmField var receiver: CameraController.TorchRequest
    ) : CallbackToFutureAdapter.Resolver<Boolean> {
        /**
         * Hands the completer to enableTorch with true, leaving the future to be completed there;
         * the returned string serves as the future's debug tag.
         */
        override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Boolean>): Any {
            receiver.camera.torchControl.enableTorch(completer, true)
            return "TorchOn"
        }
    }

}
