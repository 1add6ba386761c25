/*
 * Quirk whose static check is true only when the camera reports the legacy hardware level. A
 * missing value counts as not legacy.
 */
package app;

import android.hardware.camera2.CameraCharacteristics;

public class LegacyHardwareLevelQuirk implements androidx.camera.core.impl.Quirk {
    public static boolean isLegacyHardware(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat characteristics) {
        Integer num = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // 2 is the legacy hardware level
        return num != null && num.intValue() == 2;
    }
}
