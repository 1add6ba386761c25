/*
 * Enables or disables one of the app's own manifest components, chosen by class, and catches any
 * exception the package manager throws.
 */
package o;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.work.Logger;

public final class PackageManagerHelper {
    public static void setComponentEnabled(Context context, final Class<?> cls, boolean enabled) {
        try {
            // ComponentName pairs the context's package with the class's full name. DONT_KILL_APP
            // keeps the app's process running when the state changes.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            Logger.get();
            cls.getName();
        } catch (Exception e) {
            Logger.get();
            cls.getName();
            (new Throwable[1])[0] = e;
        }
    }

    static {
        Logger.tagWithPrefix("PackageManagerHelper");
    }
}
