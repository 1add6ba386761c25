/*
 * Tracks when the first capture of a session starts, but only when the quirk list contains
 * CaptureStartQuirk. In that case initFuture is built through CallbackToFutureAdapter with a
 * resolver given this session. submitRequest then combines each caller callback with an internal
 * one that completes the stored completer on capture start, or cancels it on an aborted sequence.
 * Without the quirk, initFuture is already complete with null and callbacks pass through
 * unchanged.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import androidx.camera.core.impl.DeferrableSurface;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.Arrays;
import java.util.List;

public final class CaptureSession {
    public CallbackToFutureAdapter.Completer<Void> completer;
    public boolean callbackWrapped;
    public final Object mObjectLock = new Object();
    public final ResultFuture<Void> initFuture;
    public final boolean supported;
    private final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
        public final void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long timestamp, long frameNumber) {
            // The completer is nulled after the first start or abort, so later capture events
            // leave the finished future alone.
            if (CaptureSession.this.completer != null) {
                CaptureSession.this.completer.set((Void) null);
                CaptureSession.this.completer = null;
            }
        }

        @Override // android.hardware.camera2.CameraCaptureSession.CaptureCallback
        public final void onCaptureSequenceAborted(CameraCaptureSession cameraCaptureSession, int sequenceId) {
            if (CaptureSession.this.completer != null) {
                CaptureSession.this.completer.setCancelled();
                CaptureSession.this.completer = null;
            }
        }
    };

    @FunctionalInterface
    public interface SessionFactory {
        ResultFuture<Void> create(CameraDevice cameraDevice, SessionConfigHolder sessionConfig, List<DeferrableSurface> list);
    }

    @FunctionalInterface
    public interface RequestSubmitter {
        int submit(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback) throws CameraAccessException;
    }

    public CaptureSession(QuirkSettings.Quirks quirks) {
        this.supported = quirks.contains(CaptureStartQuirk.class);
        if (this.supported) {
            this.initFuture = CallbackToFutureAdapter.getFuture(new CaptureStartResolver(this));
        } else {
            this.initFuture = ImmediateFutures.of(null);
        }
    }

    public final int submitRequest(CaptureRequest captureRequest, CameraCaptureSession.CaptureCallback captureCallback, RequestSubmitter requestSubmitter) throws CameraAccessException {
        int submit;
        // The lock covers both wrapping and submission, so concurrent submitRequest calls do not
        // interleave.
        synchronized (this.mObjectLock) {
            if (this.supported) {
                // The internal callback is combined with the caller's so the completer sees
                // capture events. callbackWrapped records that wrapping happened.
                captureCallback = new CaptureCallbacks.ComboCallback(Arrays.asList(this.captureCallback, captureCallback));
                this.callbackWrapped = true;
            }
            submit = requestSubmitter.submit(captureRequest, captureCallback);
        }
        return submit;
    }
}
