/*
 * Slants text with a horizontal skew of -0.25, set both when measuring and when drawing so that
 * layout width matches what is drawn.
 */
package o;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public final class ItalicSpan extends MetricAffectingSpan {
  @Override public void updateDrawState(final TextPaint drawState) {
    drawState.setTextSkewX(-0.25f);
  }

  @Override public void updateMeasureState(final TextPaint textPaint) {
    textPaint.setTextSkewX(-0.25f);
  }
}
