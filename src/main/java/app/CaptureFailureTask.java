/*
 * Pairs one camera capture failure with the callback that receives it, so the delivery can be
 * posted as a Runnable and run later. Two nested CameraDevice.StateCallback types sit alongside:
 * one ignores every device event, and the other copies a callback list once at construction and
 * relays each event to the kept entries.
 */
package app;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.CameraCaptureFailure;

import java.util.ArrayList;
import java.util.List;

public final class CaptureFailureTask implements Runnable {
    public CaptureFailureCallback target;
    public CameraCaptureFailure failure;

    public CaptureFailureTask(CaptureFailureCallback callback, CameraCaptureFailure cameraCaptureFailure) {
        this.target = callback;
        this.failure = cameraCaptureFailure;
    }

    @Override
    public final void run() {
        // The fields are read only here, when the task runs, so any change to the public fields
        // before then decides which callback gets which failure.
        this.target.onCaptureFailed(this.failure);
    }

    public static final class NoOpStateCallback extends CameraDevice.StateCallback {
        public final void onClosed(CameraDevice cameraDevice) {
        }

        public final void onDisconnected(CameraDevice cameraDevice) {
        }

        public final void onError(CameraDevice cameraDevice, int i) {
        }

        public final void onOpened(CameraDevice cameraDevice) {
        }
    }

    /**
     * Forwards each state change to every given callback except the no-op ones.
     */
    public static final class CompositeStateCallback extends CameraDevice.StateCallback {
        /**
         * Filled once by the constructor, so later changes to the caller's list do not reach it.
         */
        private final List<CameraDevice.StateCallback> callbacks = new ArrayList<>();

        public CompositeStateCallback(List<CameraDevice.StateCallback> list) {
            for (CameraDevice.StateCallback stateCallback : list) {
                if (!(stateCallback instanceof NoOpStateCallback)) {
                    this.callbacks.add(stateCallback);
                }
            }
        }

        public final void onOpened(CameraDevice cameraDevice) {
            // Callbacks are called in list order on the calling thread, and an exception from one
            // stops the ones after it.
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onOpened(cameraDevice);
            }
        }

        public final void onClosed(CameraDevice cameraDevice) {
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onClosed(cameraDevice);
            }
        }

        public final void onDisconnected(CameraDevice cameraDevice) {
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onDisconnected(cameraDevice);
            }
        }

        public final void onError(CameraDevice cameraDevice, int i) {
            for (CameraDevice.StateCallback stateCallback : this.callbacks) {
                stateCallback.onError(cameraDevice, i);
            }
        }
    }

    /**
     * Leaves both fields null, so they must be assigned before run is called.
     */
    CaptureFailureTask() {
    }
}
