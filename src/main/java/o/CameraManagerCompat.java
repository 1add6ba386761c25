/*
 * Fronts a camera manager implementation that a factory chooses from a context and a handler. Id
 * listing, availability registration and camera opening go straight to that implementation.
 * Characteristics are the one thing kept locally: each camera id is queried once, wrapped and
 * cached for later calls. The nested callback wrapper relays availability events onto an executor
 * until it is disabled, and drops new events after that.
 */
package o;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.util.ArrayMap;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.Map;
import java.util.concurrent.Executor;

public final class CameraManagerCompat {
    private final CameraManagerImpl cameraManagerImpl;

    /**
     * Keyed by camera id. Every read and write in getCameraCharacteristics happens while
     * synchronized on this map.
     */
    private final Map<String, CameraCharacteristicsWrapper> characteristicsCache =
            new ArrayMap<>(4);

    private CameraManagerCompat(CameraManagerImpl cameraManagerImpl) {
        this.cameraManagerImpl = cameraManagerImpl;
    }

    public static CameraManagerCompat from(Context context) {
        return from(context, HandlerProvider.get());
    }

    public static CameraManagerCompat from(Context context, Handler compatHandler) {
        return new CameraManagerCompat(
                CameraManagerImplFactory.create(context, compatHandler));
    }

    public final String[] getCameraIdList() throws CameraAccessExceptionCompat {
        return this.cameraManagerImpl.getCameraIdList();
    }

    public final void registerAvailabilityCallback(
            Executor executor,
            CameraManager.AvailabilityCallback callback) {

        this.cameraManagerImpl.registerAvailabilityCallback(executor, callback);
    }

    public final void registerAvailabilityCallback(CameraManager.AvailabilityCallback callback) {
        this.cameraManagerImpl.registerAvailabilityCallback(callback);
    }

    public final CameraCharacteristicsWrapper
    getCameraCharacteristics(String cameraId)
            throws CameraAccessExceptionCompat {
        CameraCharacteristicsWrapper cameraCharacteristicsCompat;
        // The whole check-then-fill runs under the lock, so two callers asking for the same id
        // cause at most one query and share one wrapper.
        synchronized (this.characteristicsCache) {
            cameraCharacteristicsCompat = this.characteristicsCache.get(cameraId);
            if (cameraCharacteristicsCompat == null) {
                // If the query throws CameraAccessExceptionCompat, the exception passes straight
                // up and nothing is cached, so a later call for that id queries again.
                try {
                    cameraCharacteristicsCompat = CameraCharacteristicsWrapper.wrap(
                            this.cameraManagerImpl.getCameraCharacteristics(cameraId));
                    this.characteristicsCache.put(cameraId, cameraCharacteristicsCompat);
                } catch (AssertionError e) {
                    throw new CameraAccessExceptionCompat(10002, e.getMessage(), e);
                }
            }
        }
        return cameraCharacteristicsCompat;
    }


    public final void openCamera(String cameraId,
                           Executor executor,
                           CameraDevice.StateCallback callback)
            throws CameraAccessExceptionCompat {
        this.cameraManagerImpl.openCamera(cameraId, executor, callback);
    }

    public interface CameraManagerImpl {
        void registerAvailabilityCallback(Executor executor,
                                          CameraManager.AvailabilityCallback availabilityCallback);

        void registerAvailabilityCallback(
                CameraManager.AvailabilityCallback availabilityCallback);

        String[] getCameraIdList() throws CameraAccessExceptionCompat;

        CameraCharacteristics getCameraCharacteristics(
                String cameraId) throws CameraAccessExceptionCompat;

        void openCamera(String cameraId, Executor executor,
                        CameraDevice.StateCallback callback)
                throws CameraAccessExceptionCompat;

    }

    /**
     * Holds an executor and a delegate, and forwards each availability event to the delegate on
     * that executor until disable() is called.
     */
    static final class AvailabilityCallbackWrapper extends CameraManager.AvailabilityCallback {

        private final Object lock = new Object();


        /**
         * Written and read only while holding lock; nothing in this class sets it back to false.
         */
        private boolean disabled = false;

        private final Executor executor;

        final CameraManager.AvailabilityCallback delegate;

        AvailabilityCallbackWrapper(Executor executor,
                                    CameraManager.AvailabilityCallback availabilityCallback) {
            this.executor = executor;
            this.delegate = availabilityCallback;
        }

        /**
         * Turns this callback into a no-op.
         */
        final void disable() {
            synchronized (lock) {
                this.disabled = true;
            }
        }

        @Override
        public final void onCameraAccessPrioritiesChanged() {
            // The executor is called while the lock is held, so disable() waits for a post already
            // in progress. Events posted before disable() still reach the delegate, and later ones
            // are dropped.
            synchronized (lock) {
                if (this.disabled) {
                    return;
                }
                executor.execute(() -> AvailabilityCallbacks.AccessPriorities.dispatchChanged(delegate));
            }
        }

        @Override
        public final void onCameraAvailable(String cameraId) {
            synchronized (lock) {
                if (this.disabled) {
                    return;
                }
                executor.execute(() -> delegate.onCameraAvailable(cameraId));
            }
        }


        @Override
        public final void onCameraUnavailable(String cameraId) {
            synchronized (lock) {
                if (this.disabled) {
                    return;
                }
                executor.execute(() -> delegate.onCameraUnavailable(cameraId));
            }
        }
    }
}
