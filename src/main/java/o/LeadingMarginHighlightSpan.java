/*
 * Styles a span's text through a SpanTheme and, for styles 1 and 2, draws a translucent bar along
 * the bottom of the span's last line. applyTextStyle runs in both the measure and draw passes, so
 * laid-out widths match the drawn glyphs. The leading-margin hook reserves no width and serves
 * only as a per-line drawing callback. The bar reuses this span's own Paint and Rect, recopying
 * the line's paint each time.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.LeadingMarginSpan;
import android.text.style.MetricAffectingSpan;

public final class LeadingMarginHighlightSpan extends MetricAffectingSpan implements LeadingMarginSpan {
    private final Paint backgroundPaint = SpanObjects.paint();
    private final SpanTheme config;
    private final Rect rect = SpanObjects.rect();
    private final int style;

    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }

    public LeadingMarginHighlightSpan(SpanTheme config, int style) {
        this.config = config;
        this.style = style;
    }

    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
        boolean atSpanEnd;
        int currentStyle = this.style;
        if (currentStyle == 1 || currentStyle == 2) {
            // Only the line whose end equals the span's end gets the bar; non-Spanned text has no
            // span end to query, so nothing is drawn.
            atSpanEnd = text instanceof Spanned && ((Spanned) text).getSpanEnd(this) == end;
        } else {
            atSpanEnd = false;
        }
        if (atSpanEnd) {
            this.backgroundPaint.set(paint);
            SpanTheme theme = this.config;
            Paint linePaint = this.backgroundPaint;
            // keep the color, replace its alpha with 0x4B
            linePaint.setColor((linePaint.getColor() & 16777215) | 1258291200);
            linePaint.setStyle(Paint.Style.FILL);
            int thickness = theme.lineThickness;
            if (thickness >= 0) {
                linePaint.setStrokeWidth(thickness);
            }
            float strokeWidth = this.backgroundPaint.getStrokeWidth();
            if (strokeWidth > 0.0f) {
                // The bar sits flush with the line bottom; for example, bottom 100 and width 3
                // give (int)(97.5) = 97, a rect from 97 to 100.
                int lineTop = (int) (bottom - strokeWidth + 0.5f);
                int left;
                int right;
                // With a negative dir, x is the right edge, so the bar runs one canvas width to
                // its left.
                if (dir > 0) {
                    left = x;
                    right = canvas.getWidth();
                } else {
                    left = x - canvas.getWidth();
                    right = x;
                }
                this.rect.set(left, lineTop, right, bottom);
                canvas.drawRect(this.rect, this.backgroundPaint);
            }
        }
    }

    @Override
    public final void updateDrawState(TextPaint textPaint) {
        this.config.applyTextStyle(textPaint, this.style);
    }

    @Override
    public final void updateMeasureState(TextPaint textPaint) {
        this.config.applyTextStyle(textPaint, this.style);
    }
}
