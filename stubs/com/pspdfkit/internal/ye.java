// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/** Strings and drawables of the SDK's resources. */
public final class ye {
    private ye() {
    }

    public static String a(Context context, int resId, Object view) {
        return context.getString(resId);
    }

    public static Drawable a(Context context, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
