/*
 * Draws a tinted note icon for an annotation by wrapping a given Drawable. The constructor fixes
 * the icon size, either the wrapped drawable's intrinsic size or the style's width and height. It
 * also applies the style's alpha and color to the wrapped drawable. updatePosition hands a task to
 * an executor that refreshes the matrix and then applies the bounds field. draw copies those
 * bounds onto the wrapped drawable and paints it only when the annotation has instant comments or
 * non-empty contents.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.mp;
import com.pspdfkit.internal.t;
import com.pspdfkit.internal.uf;
import com.pspdfkit.ui.drawable.PdfDrawable;

public abstract class NoteIconDrawable extends PdfDrawable {
    public final BaseAnnotation annotation;

    private Drawable drawable;
    public final int halfHeight;
    public final int halfWidth;
    protected final int height;
    public PointF point;

    public PointF viewPoint;

    public RectF rectF;
    public Rect bounds;

    public RectF viewRect;
    protected final int width;

    public NoteIconDrawable(Drawable drawable, BaseAnnotation annotation, AnnotationNoteHinterStyle annotationNoteHinterStyle) {
        ik.a(drawable, "noteIcon");
        ik.a(annotation, "annotation");
        ik.a(annotationNoteHinterStyle, "annotationNoteHinterThemeConfiguration");
        this.drawable = drawable;
        this.annotation = annotation;
        // The geometry holders are allocated here, so they are never null when a subclass or
        // caller reads them.
        this.rectF = new RectF();
        this.bounds = new Rect();
        this.viewRect = new RectF();
        this.point = new PointF();
        this.viewPoint = new PointF();
        if (annotationNoteHinterStyle.useIntrinsicSize) {
            this.width = drawable.getIntrinsicWidth();
            this.height = drawable.getIntrinsicHeight();
        } else {
            this.width = annotationNoteHinterStyle.width;
            this.height = annotationNoteHinterStyle.height;
        }
        // Integer division rounds down: a width of 25 gives a halfWidth of 12.
        this.halfWidth = this.width / 2;
        this.halfHeight = this.height / 2;
        int color = annotationNoteHinterStyle.color;
        // setAlpha forwards to the wrapped drawable, so this call only works because this.drawable
        // is assigned above. Calling it earlier would throw a NullPointerException.
        setAlpha(annotationNoteHinterStyle.alpha);
        DrawableTinting.setTint(drawable, color);
    }

    public void updatePosition() {
        mp executor = uf.u();
        // Matrix and bounds are both updated inside the posted task.
        ((t) executor).b(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                NoteIconDrawable.this.updateMatrix(currentMatrix());
                setBounds(NoteIconDrawable.this.bounds);
            }
        });
    }

    @Override
    public void updateMatrix(Matrix matrix) {
        super.updateMatrix(matrix);
    }

    @Override // android.graphics.drawable.Drawable
    public int getOpacity() {
        // Translucent, because the icon is drawn with partial alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override // android.graphics.drawable.Drawable
    public void setAlpha(int alpha) {
        this.drawable.setAlpha(alpha);
    }

    @Override // android.graphics.drawable.Drawable
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override // android.graphics.drawable.Drawable
    public void draw(Canvas canvas) {
        // TextUtils.isEmpty treats both null and "" as empty. An annotation with no contents and
        // no instant comments therefore draws nothing.
        if (this.annotation.internal.hasInstantComments() || !TextUtils.isEmpty(this.annotation.getContents())) {
            // The bounds are copied on every draw, so changes to the bounds field take effect
            // without extra calls.
            this.drawable.setBounds(this.bounds);
            this.drawable.draw(canvas);
        }
    }

    /**
     * Nothing to free here; subclasses may override this.
     */
    public void release() {
    }
}
