/*
 * Opens capture sessions through the framework call that takes a whole session configuration. The
 * compat wrapper is unwrapped and handed to the device, and any camera access failure is converted
 * into the compat exception type.
 */
package o;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.params.SessionConfiguration;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

class Api28CameraDeviceImpl extends BaseCameraDeviceImpl {
    Api28CameraDeviceImpl(CameraDevice cameraDevice) {
        super((CameraDevice) cameraDevice, null);
    }

    @Override
    public void createCaptureSession(SessionConfigWrapper sessionConfigurationCompat)
            throws CameraAccessExceptionCompat {
        // The cast expects the wrapper to hold a framework SessionConfiguration; any other object
        // fails here with a ClassCastException.
        SessionConfiguration sessionConfiguration =
                (SessionConfiguration) sessionConfigurationCompat.unwrap();
        try {
            this.cameraDevice.createCaptureSession(sessionConfiguration);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
