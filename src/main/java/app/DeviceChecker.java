package app;

import android.os.Build;

public class DeviceChecker implements androidx.camera.core.impl.Quirk {

    /**
     * Whether this device is a Sony G3125.
     */
    public static boolean isSonyG3125() {
        // Both brand and model must match, ignoring letter case.
        return "Sony".equalsIgnoreCase(Build.BRAND) && "G3125".equalsIgnoreCase(Build.MODEL);
    }
}
