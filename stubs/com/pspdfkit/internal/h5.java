// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Round colour swatches for pickers and the settings menu. */
public final class h5 {
    private h5() {
    }

    /** A circle filled with {@code fillColor} and outlined with {@code outlineColor}. */
    public static Drawable a(Context context, int outlineColor, int fillColor) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(fillColor);
        int stroke = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density * 2));
        circle.setStroke(stroke, outlineColor);
        int size = Math.round(context.getResources().getDisplayMetrics().density * 24);
        circle.setSize(size, size);
        return circle;
    }
}
