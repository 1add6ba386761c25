/*
 * Dispatcher that holds one camera2 capture callback and rejects null at construction with a
 * NullPointerException naming the argument.
 */
package o;

import android.hardware.camera2.CameraCaptureSession;

import java.util.Objects;

public final class CaptureDispatcher extends Dispatcher {
    public final CameraCaptureSession.CaptureCallback callback;

    CaptureDispatcher(CameraCaptureSession.CaptureCallback captureCallback) {
        Objects.requireNonNull(captureCallback, "captureCallback is null");
        this.callback = captureCallback;
    }
}
