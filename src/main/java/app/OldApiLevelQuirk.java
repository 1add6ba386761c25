/*
 * Quirk whose static check is true on API level 23 (Android M) and below.
 */
package app;

import android.os.Build;

public class OldApiLevelQuirk implements androidx.camera.core.impl.Quirk {
    public static boolean isApiLevel23OrLower() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.M;
    }
}
