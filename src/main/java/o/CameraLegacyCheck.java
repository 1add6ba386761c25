/*
 * Camera quirk that reports the legacy hardware level. A static check tests whether the
 * characteristics report the legacy level while the device runs API level 21.
 */
package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class CameraLegacyCheck implements androidx.camera.core.impl.Quirk {
    public int getHardwareLevel() {
        return CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY;
    }

    public static boolean isLegacyLevelOnApi21(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat characteristics) {
        // A missing hardware level makes the check false.
        Integer num = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // The check is true only on API level 21.
        return num != null && num.intValue() == CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LEGACY && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }
}
