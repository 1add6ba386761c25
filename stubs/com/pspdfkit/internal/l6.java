// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import android.app.ActivityManager;
import android.content.Context;

/** Device checks. */
public final class l6 {
    private l6() {
    }

    /** Whether the screen is at least the given width, in dp. */
    public static boolean a(Context context, int widthDp) {
        return context.getResources().getConfiguration().screenWidthDp >= widthDp;
    }

    /** Whether the device has little memory, so searches keep fewer results. */
    public static boolean e(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }
}
