/*
 * Base for shape annotations that reports a minimum size and checks both boxes passed to write,
 * without changing either box.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.ik;
import com.pspdfkit.internal.q1;
import com.pspdfkit.internal.tm;
import com.pspdfkit.utils.Size;

public abstract class ShapeAnnotation extends BaseAnnotation implements MinimumSizeProvider {
    ShapeAnnotation(int i) {
        super(i);
    }

    @Override // o.MinimumSizeProvider
    public Size getMinimumSize() {
        float dpToPx = tm.a(this) * 2.0f;
        Size size = BaseAnnotation.MIN_SIZE;
        // Each axis is the larger of the shared minimum and the doubled value, so a 16x16 minimum
        // with a doubled value of 20 gives 20x20.
        return new Size(Math.max(size.width, dpToPx), Math.max(size.height, dpToPx));
    }

    @Override // o.BaseAnnotation
    public void write(RectF rectF, RectF rectF2) {
        ik.a(rectF, "newBoundingBox");
        ik.a(rectF2, "oldBoundingBox");
    }

    ShapeAnnotation(q1 q1Var, boolean z) {
        super(q1Var, z);
    }
}
