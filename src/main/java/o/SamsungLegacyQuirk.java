/*
 * Reports true for Samsung-branded devices, matched case-insensitively, running Android below Q.
 */
package o;

import android.os.Build;

public class SamsungLegacyQuirk implements androidx.camera.core.impl.Quirk {
    public static boolean isLegacySamsung() {
        return "Samsung".equalsIgnoreCase(Build.BRAND) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q;
    }
}
