// Stand-in for PSPDFKit's internal system bar helper (com.pspdfkit.internal.mg, not on Maven Central): only the
// members this project's files call.
package com.pspdfkit.internal;

import android.app.Activity;
import android.content.res.Resources;

public final class mg {
    private mg() {
    }

    /** The height of the system's navigation bar, in pixels; 0 when the system names none. */
    public static int a(Activity activity) {
        Resources resources = activity.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
