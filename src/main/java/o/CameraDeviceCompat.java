package o;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

/**
 * Helper for accessing features in {@link CameraDevice}.
 */
public final class CameraDeviceCompat {

    private final CameraDeviceImpl mImpl;

    private CameraDeviceCompat(CameraDevice cameraDevice, Handler compatHandler) {
        // The checks go from the newest API level down, so each device gets the most recent
        // implementation it supports. Lower bounds must stay in descending order.
        if (Build.VERSION.SDK_INT >= 28) {
            // From API 28 the implementation takes only the device; compatHandler is used only
            // below API 28.
            mImpl = new CameraDeviceApi28Impl(cameraDevice);
        } else if (Build.VERSION.SDK_INT >= 24) {
            mImpl = CameraDeviceApi24Impl.create(cameraDevice, compatHandler);
        } else if (Build.VERSION.SDK_INT >= 23) {
            mImpl = CameraDeviceApi23Impl.create(cameraDevice, compatHandler);
        } else {
            mImpl = CameraDeviceBaseImpl.create(cameraDevice, compatHandler);
        }
    }

    /**
     * Create an instance of {@link CameraDeviceCompat}.
     *
     * @param device          The {@link CameraDevice} object to wrap.
     * @param compatibilityId The {@link Handler} passed to the version-specific implementation.
     * @return An instance of the compat object.
     */
    public static CameraDeviceCompat create(CameraDevice device, Handler compatibilityId) {
        // A new wrapper, and a new version-specific implementation, is created on every call.
        return new CameraDeviceCompat(device, compatibilityId);
    }

    /**
     * Delegates to the version-specific implementation.
     */
    public final void openCaptureSession(SessionConfigCompat sessionConfig)
            throws CameraAccessExceptionCompat {
        // CameraAccessExceptionCompat from the implementation reaches the caller unchanged.
        mImpl.openCaptureSession(sessionConfig);
    }

    /**
     * Interface for implementations of CameraDeviceCompat.
     */
    interface CameraDeviceImpl {
        void openCaptureSession(SessionConfigCompat sessionConfig)
                throws CameraAccessExceptionCompat;
    }

    /**
     * Camera StateCallback adapted to run on a custom Executor.
     */
    static final class StateCallbackExecutor extends CameraDevice.StateCallback {
        /**
         * Each callback is handed to this executor instead of running on the thread that invoked
         * it. Order and timing depend on the executor.
         */
        private final Executor mExecutor;

        final CameraDevice.StateCallback mCallback;

        /**
         * Creates an adapter to run callbacks on the given executor.
         */
        StateCallbackExecutor(Executor executor, CameraDevice.StateCallback callback) {
            mExecutor = executor;
            mCallback = callback;
        }

        @Override
        public final void onOpened(final CameraDevice camera) {
            // camera and error are captured as final values, so the delegated call sees the
            // arguments as they were when the event was raised.
            mExecutor.execute(() -> mCallback.onOpened(camera));
        }

        @Override
        public final void onDisconnected(final CameraDevice camera) {
            mExecutor.execute(() -> mCallback.onDisconnected(camera));
        }

        @Override
        public final void onError(final CameraDevice camera, final int error) {
            mExecutor.execute(() -> mCallback.onError(camera, error));
        }

        @Override
        public final void onClosed(final CameraDevice camera) {
            mExecutor.execute(() -> mCallback.onClosed(camera));
        }
    }
}
