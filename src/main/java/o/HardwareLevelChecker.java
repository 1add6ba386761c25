/*
 * Reports whether a camera's hardware level is exactly 2.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;

public class HardwareLevelChecker implements androidx.camera.core.impl.Quirk {
    public static boolean isFullHardwareLevel(final androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat cameraProperties) {
        final Integer n = cameraProperties.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // The null check runs before unboxing, so a camera that reports no level gives false
        // instead of throwing.
        return n != null && n == 2;
    }
}
