/*
 * Draws rounded highlight rectangles, one for each rectangle in the HighlightSpec's selection.
 * Until updateMatrix runs, every rect is empty. updateMatrix maps each selection rectangle through
 * the matrix into the preallocated rects list, sets the corner radius and sizes the drawable
 * bounds to cover them all. draw fills each rect, grown by inset, with the shared fill paint, and
 * outlines it with the stroke paint when stroked. On the first draw after construction with
 * needsAnimation set, draw also starts a short animator.
 */
package app;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;

import com.pspdfkit.annotations.AnnotationType;

import java.util.ArrayList;
import java.util.List;

final class HighlightDrawable extends TransformableDrawable {
    /**
     * Scratch rect reused by every draw, so drawing allocates no rect per rectangle.
     */
    private static final RectF tempRect;
    static final Paint fillPaint;
    static final Paint strokePaint;
    float heightScale;
    int insetPx;
    int maxHeight;
    int minHeight;
    int animTarget;
    private float cornerRadius;
    int defaultInset;
    int noteSize;
    float inset;
    private final HighlightSpec interactions;
    private boolean needsAnimation;
    final boolean stroked;
    private final List<RectF> rects;

    static {
        // Both paints are shared by all instances; this block sets only their style and blend
        // mode: MULTIPLY for the fill, OVERLAY for the stroke.
        PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.OVERLAY);
        PorterDuffXfermode porterDuffXfermode2 = new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY);
        tempRect = new RectF();
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setXfermode(porterDuffXfermode2);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setXfermode(porterDuffXfermode);
    }

    HighlightDrawable(HighlightSpec interactions, boolean needsAnimation) {
        this.interactions = interactions;
        this.needsAnimation = needsAnimation;
        // Stroking is fixed to the initial needsAnimation value and stays on after draw clears
        // that flag.
        this.stroked = needsAnimation;
        // One empty RectF per selection rectangle, filled by index in updateMatrix.
        this.rects = new ArrayList(interactions.selection.rects.size());
        for (int i = 0; i < interactions.selection.rects.size(); i++) {
            this.rects.add(new RectF());
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // The flag is cleared before the animator starts, so this block runs on one draw only.
        if (this.needsAnimation) {
            this.needsAnimation = false;
            ValueAnimator ofFloat = ObjectAnimator.ofFloat(new float[]{0.0f, (float) this.animTarget});
            ofFloat.addUpdateListener(new AlphaAnimatorListener(this));
            ofFloat.setDuration(150);
            ofFloat.setInterpolator(new DecelerateInterpolator());
            // Repeat mode 2 is REVERSE, and with one repeat the value rises from 0 to animTarget
            // over 150 ms, then falls back over another 150 ms.
            ofFloat.setRepeatMode(2);
            ofFloat.setRepeatCount(1);
            ofFloat.start();
            invalidateSelf();
        }
        for (RectF rectF : this.rects) {
            RectF rectF2 = tempRect;
            rectF2.set(rectF);
            float f = this.inset;
            if (f != 0.0f) {
                // RectF.inset shrinks for positive values, so the negated inset grows the rect: an
                // inset of 4 turns left 10 and right 50 into 6 and 54.
                float f2 = -f;
                rectF2.inset(f2, f2);
            }
            canvas.drawRoundRect(rectF2, this.cornerRadius, this.cornerRadius, fillPaint);
            if (this.stroked) {
                canvas.drawRoundRect(rectF2, this.cornerRadius, this.cornerRadius, strokePaint);
            }
        }
    }

    @Override
    public final void updateMatrix(Matrix matrix) {
        super.updateMatrix(matrix);
        // The radius restarts at minHeight on every update and can only grow inside the loop.
        this.cornerRadius = (float) this.minHeight;
        RectF rectF = new RectF();
        for (int i = 0; i < this.interactions.selection.rects.size(); i++) {
            RectF rectF2 = this.rects.get(i);
            rectF.set(this.interactions.selection.rects.get(i));
            if (this.interactions.annotation != null) {
                // The negative dx widens the rect and the positive dy shrinks it: an insetPx of 3
                // turns a 100 by 20 rect into 106 by 14.
                rectF.inset((float) (-this.insetPx), (float) this.insetPx);
            } else {
                rectF.inset((float) (-this.defaultInset), (float) this.defaultInset);
            }
            rectF2.set(rectF);
            matrix.mapRect(rectF2);
            // A note annotation drops its mapped size and becomes a square centered on it, with
            // half side noteSize/2 (integer division) plus insetPx: noteSize 33 and insetPx 4 give
            // a half side of 20, so a 40 by 40 square.
            if (!(this.interactions.annotation == null || this.interactions.annotation.getType() != AnnotationType.NOTE)) {
                float f = ((float) (this.noteSize / 2)) + ((float) this.insetPx);
                rectF2.set(rectF2.centerX() - f, rectF2.centerY() - f, rectF2.centerX() + f, rectF2.centerY() + f);
            }
            // Clamps height times heightScale between minHeight and maxHeight and keeps the
            // largest result over all rects: height 40, scale 0.25, min 4 and max 8 give 8.
            this.cornerRadius = Math.max(this.cornerRadius, Math.max((float) this.minHeight, Math.min(rectF2.height() * this.heightScale, (float) this.maxHeight)));
            // Left and top are truncated to int while right and bottom are rounded up, so for
            // non-negative coordinates the integer bounds cover the float rect.
            int i2 = (int) rectF2.left;
            int i3 = (int) rectF2.top;
            int ceil = (int) Math.ceil((double) rectF2.right);
            int ceil2 = (int) Math.ceil((double) rectF2.bottom);
            // The first rect replaces the old bounds and later rects are unioned in; with no
            // selection rects the bounds stay unchanged.
            if (i == 0) {
                getBounds().set(i2, i3, ceil, ceil2);
            } else {
                getBounds().union(i2, i3, ceil, ceil2);
            }
        }
    }

    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void setAlpha(int i) {
    }
}
