package o;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.Logger;

public final class PackageManagerHelper {
    public static void setComponentEnabled(Context context, final Class<?> cls, boolean enabled) {
        try {
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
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
