/*
 * A camera quirk selected by device brand and model. isValidOption rejects only the capture
 * rotation option and accepts every other config option.
 */
package o;

import android.os.Build;

import androidx.camera.core.impl.CaptureConfig;
import androidx.camera.core.impl.Config;
import androidx.camera.core.impl.Quirk;

public final class NavigationProvider implements Quirk {
    public static boolean isValidOption(Config.Option<?> option) {
        return option != CaptureConfig.OPTION_ROTATION;
    }

    public static boolean matchesDevice() {
        // Compares Build.BRAND and Build.MODEL case-insensitively; the device matches when either
        // brand-and-model pair matches.
        return "".equalsIgnoreCase(Build.BRAND) && "".equalsIgnoreCase(Build.MODEL) || ("HONOR".equalsIgnoreCase(Build.BRAND) && "".equalsIgnoreCase(Build.MODEL));
    }
}
