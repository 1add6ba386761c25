/*
 * Camera quirk that tells whether the current device's Build.DEVICE name is in a fixed set of two
 * names.
 */
package o;

import android.os.Build;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public final class DeviceQuirks implements androidx.camera.core.impl.Quirk {
    private static final Set<String> affectedDevices = new HashSet<>(Arrays.asList("heroqltevzw", "heroqltetmo"));

    public static boolean isAffectedDevice() {
        // Locale.US keeps the lowercasing independent of the user's default locale.
        return affectedDevices.contains(Build.DEVICE.toLowerCase(Locale.US));
    }
}
