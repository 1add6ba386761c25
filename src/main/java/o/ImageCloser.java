/*
 * Frame analyzer that takes each frame from the source's nextFrame and runs analyze on it. It
 * attaches a callback on the CallbackExecutors executor; success does nothing, and reset has no
 * state to clear.
 */
package o;

final class ImageCloser extends FrameAnalyzerBase {
    @Override
    final CameraFrame acquireFrame(FrameSource source) {
        return source.nextFrame();
    }

    @Override
    final void onFrameAvailable(final CameraFrame frame) {
        // The frame is closed if the analysis fails.
        FutureUtils.addCallback(analyze(frame), new ResultCallback() {
            @Override
            public final void onSuccess(Object result) {
            }

            @Override
            public final void onFailure(Throwable th) {
                frame.close();
            }
        }, CallbackExecutors.get());
    }

    @Override
    final void reset() {
    }
}
