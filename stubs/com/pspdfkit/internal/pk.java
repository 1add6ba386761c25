// Stand-in for PSPDFKit's internal property inspector style com.pspdfkit.internal.pk (not on Maven Central; renders nothing).
package com.pspdfkit.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.DisplayMetrics;

/** The sizes and text colour of the property inspector's rows, for a context's display and theme. */
public final class pk {
    private final DisplayMetrics metrics;
    private final int textColor;

    private pk(Context context) {
        this.metrics = context.getResources().getDisplayMetrics();
        TypedArray attributes = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.textColorPrimary});
        try {
            this.textColor = attributes.getColor(0, 0xFF000000);
        } finally {
            attributes.recycle();
        }
    }

    public static pk a(Context context) {
        return new pk(context);
    }

    private int dp(float value) {
        return Math.round(value * metrics.density);
    }

    /** Colour of the previews drawn in a row (the label's text colour). */
    public int a() {
        return textColor;
    }

    /** Horizontal padding of a row. */
    public int b() {
        return dp(16);
    }

    /** Minimum height of a row. */
    public int c() {
        return dp(48);
    }

    /** Height of a preview row. */
    public int d() {
        return dp(56);
    }

    /** Text colour of a row's label. */
    public int e() {
        return textColor;
    }

    /** Text size of a row's label, in pixels. */
    public float f() {
        return 16 * metrics.scaledDensity;
    }

    /** Vertical padding of a row. */
    public int g() {
        return dp(8);
    }
}
