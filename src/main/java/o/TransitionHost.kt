/*
 * A one-method callback that runs the host's work for each frame.
 */
package o

/**
 * The host a FrameCallbackRunnable is posted for: [dispatchFrame] runs the host's work for one frame.
 */
interface TransitionHost {
    fun dispatchFrame()
}
