package o;

import android.hardware.camera2.CameraCharacteristics;

/**
 * Null when the key is absent; only exactly 2 returns true.
 */
public class HardwareLevelChecker implements CameraQuirk {
    public static boolean isFullHardwareLevel(final CameraCharacteristicsWrapper cameraProperties) {
        final Integer n = (Integer)cameraProperties.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        return n != null && n == 2;
    }
}
