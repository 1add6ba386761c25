package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Draws an arrow made of two strokes.
 */
public final class ArrowDrawable extends Drawable {

    private int color = Color.DKGRAY;

    /**
     * Uses the default dark gray color.
     */
    public ArrowDrawable() {
        super();
    }

    /**
     * @param color the color to use as the icon's color
     */
    public ArrowDrawable(Integer color) {
        super();
        if (color != null) {
            this.color = color.intValue();
        }
    }

    /**
     * @see Drawable#draw(Canvas)
     */
    @Override
    public void draw(Canvas canvas) {
        setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        int stroke = getBounds().height() / 10;
        paint.setStrokeWidth(stroke);
        canvas.drawLine(0, 0, (getBounds().centerX()), getBounds().centerY() + stroke / 4, paint);
        canvas.drawLine((getBounds().centerX()), getBounds().centerY() - stroke / 4, 0, getBounds().height(), paint);
    }

    @Override
    public void setAlpha(int alpha) {
        // Nothing to do
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Nothing to do
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
