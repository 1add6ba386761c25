/*
 * Holds the paints and colors for a translucent gradient of one base color. computeColors derives
 * three alpha levels of that color and keeps colorPaint in step, while the constructor sets up a
 * transparent fill paint, a dithered fill paint and a copy of it. The static stop and color arrays
 * are shared by every instance.
 */
package o;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public final class ColorPaints {
    public static final float[] THREE_STOPS = {0.0F, 0.5F, 1.0F};

    public static final float[] FOUR_STOPS = {0.0F, 0.0F, 0.5F, 1.0F};

    public static final int[] tempColors = new int[3];

    public static final int[] FOUR_COLORS = new int[4];

    public final Path path = new Path();

    public int topColor;

    public int midColor;

    public int baseColor;

    public Paint fillPaint;

    public final Paint blurPaint;

    public final Paint blurPaintCopy;

    public final Paint colorPaint;

    private ColorPaints(byte b) {
        this.fillPaint = new Paint();
        this.colorPaint = new Paint();
        // Starts from black, so a new instance has topColor 0x44000000, midColor 0x14000000 and
        // baseColor 0 until computeColors is called again.
        computeColors(Color.BLACK);
        this.fillPaint.setColor(Color.TRANSPARENT);
        this.blurPaint = new Paint(Paint.DITHER_FLAG);
        this.blurPaint.setStyle(Paint.Style.FILL);
        // The copy is made after the style is set, so it also has the dither flag and FILL style.
        this.blurPaintCopy = new Paint(this.blurPaint);
    }

    // Derives the gradient colors from the given color at fixed alpha levels.
    public final void computeColors(int color) {
        this.topColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 68);
        this.midColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 20);
        this.baseColor = androidx.core.graphics.ColorUtils.setAlphaComponent(color, 0);
        // Only colorPaint follows the new top color; the other paints keep theirs.
        colorPaint.setColor(this.topColor);
    }

    public ColorPaints() {
        this((byte) 0);
    }
}
