/*
 * Capture-session wrapper that sends burst and repeating requests to the executor-taking camera2
 * calls on the wrapped session, so capture callbacks run on the executor the caller passes.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.List;
import java.util.concurrent.Executor;

class BurstCaptureSession extends CaptureSessionBase {
    BurstCaptureSession(CameraCaptureSession cameraCaptureSession) {
        super(cameraCaptureSession, null);
    }

    @Override // o.CaptureSessionBase
    public int captureBurst(List<CaptureRequest> requests, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        // Returns the sequence id that the platform call reports for the submitted burst.
        return this.session.captureBurstRequests(requests, executor, listener);
    }

    @Override // o.CaptureSessionBase
    public int setRepeating(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback listener) throws CameraAccessException {
        // Replaces any current repeating request with this single one.
        return this.session.setSingleRepeatingRequest(request, executor, listener);
    }
}
