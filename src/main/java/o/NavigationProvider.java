package o;

import android.os.Build;

import androidx.camera.core.impl.Config;

public final class NavigationProvider implements Quirk {
    public static boolean isValidOption(Config.Option<?> option) {
        return option != CameraOptions.UNSUPPORTED_OPTION;
    }

    public static boolean matchesDevice() {
        return "".equalsIgnoreCase(Build.BRAND) && "".equalsIgnoreCase(Build.MODEL) || ("HONOR".equalsIgnoreCase(Build.BRAND) && "".equalsIgnoreCase(Build.MODEL));
    }
}
