// Stand-in for PSPDFKit's internal line preview drawable (com.pspdfkit.internal.ne, not on Maven Central): only the
// members this project's files use. It keeps the line's look; it draws nothing.
package com.pspdfkit.internal;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.LineEndType;

import app.LineStylePresets;

/** A sample line with the given ends, as the line-end picker shows it. */
public final class ne extends Drawable {
    public final int color;
    public final float strokeWidth;
    public final LineStylePresets lineStyle;
    public final LineEndType lineStart;
    public final LineEndType lineEnd;
    private int alpha = 255;

    public ne(Context context, int color, float strokeWidth, LineStylePresets lineStyle, LineEndType lineStart,
            LineEndType lineEnd) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.lineStyle = lineStyle;
        this.lineStart = lineStart;
        this.lineEnd = lineEnd;
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
