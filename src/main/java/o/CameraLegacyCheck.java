package o;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

public class CameraLegacyCheck implements androidx.camera.core.impl.Quirk {
    public int getHardwareLevel() {
        return 2;
    }

    public static boolean isLegacyLevelOnApi21(androidx.camera.camera2.internal.compat.CameraCharacteristicsCompat characteristics) {
        Integer num = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
        // Hardware level 2 is legacy; the check is true only on API level 21.
        return num != null && num.intValue() == 2 && Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP;
    }
}
