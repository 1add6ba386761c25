/*
 * Quirk that matches only QuirkTarget.AFFECTED, with a helper that reports true on Huawei devices
 * of model HMA-L29 or LYA-AL00, comparing case-insensitively.
 */
package o;

import android.os.Build;

public class HuaweiModelChecker implements DeviceQuirk {
    @Override
    public final boolean matches(QuirkTarget quirkTarget) {
        return quirkTarget == QuirkTarget.AFFECTED;
    }

    public static boolean isHuaweiDeviceWithKnownIssue() {
        // obj serves as a non-null marker for a match; either model sets it.
        Object obj = ("Huawei".equalsIgnoreCase(Build.BRAND) && "HMA-L29".equalsIgnoreCase(Build.MODEL)) ? 1 : null;
        if (obj == null) {
            if ("Huawei".equalsIgnoreCase(Build.BRAND) && "LYA-AL00".equalsIgnoreCase(Build.MODEL)) {
                obj = 1;
            }
            if (obj == null) {
                return false;
            }
        }
        return true;
    }
}
