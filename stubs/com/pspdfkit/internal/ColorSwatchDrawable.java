// Stand-in for PSPDFKit's internal colour swatch drawable (com.pspdfkit, not on Maven Central): only the members
// this project's files call. A plain round GradientDrawable of the colour; no drawing code of its own.
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/** The round swatch of one colour in a colour picker. */
public final class ColorSwatchDrawable extends GradientDrawable {
    private final int color;

    /** A round swatch of {@code color} with an outline {@code outlineWidthDp} wide. */
    public ColorSwatchDrawable(Context context, int color, int outlineWidthDp) {
        this.color = color;
        setShape(GradientDrawable.OVAL);
        setColor(color);
        setStroke(qq.a(context, outlineWidthDp), Color.argb(40, 0, 0, 0));
    }
}
