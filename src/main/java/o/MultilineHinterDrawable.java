/*
 * Hinter drawable for ink, polyline and polygon annotations that anchors at the first point of the
 * annotation's geometry. At construction it registers itself as a property-change listener on the
 * annotation's manager. detach removes it, so detach must be called to stop further updates.
 * Changes to properties 100 or 103 re-run updateAnchor, which picks the point and then lets the
 * base class finish. updateBounds passes the point, center and scale to wp.a, then lays out bounds
 * from center and the offsets.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.rh;
import com.pspdfkit.internal.wp;

import java.util.ArrayList;
import java.util.List;

public final class MultilineHinterDrawable extends AnnotationHinterDrawable implements rh {
    public MultilineHinterDrawable(Drawable drawable, AnnotationRecord annotation, HinterOptions options) {
        super(drawable, annotation, options);
        annotation.annotationManager.addOnAnnotationPropertyChangeListener(this);
        // Sets the initial anchor; afterwards it changes only through property-change events.
        updateAnchor();
    }

    @Override
    public final void detach() {
        super.detach();
        this.host.annotationManager.removeOnAnnotationPropertyChangeListener(this);
    }

    @Override
    public final void onAnnotationPropertyChange(AnnotationRecord annotation, int i, Object obj, Object obj2) {
        // Other property keys leave the anchor as it is.
        if (i == 100 || i == 103) {
            updateAnchor();
        }
    }

    @Override
    protected final void updateAnchor() {
        List<PointF> list;
        if (this.host.getType() == AnnotationType.INK) {
            // For ink, property 100 holds a list of lines, each a list of points. Only the first
            // point of the first line is used.
            List list2 = ((InkAnnotationRecord) this.host).properties.a(100, List.class);
            if (list2 == null) {
                list2 = new ArrayList();
            }
            if (list2.size() > 0) {
                list = (List) list2.get(0);
            } else {
                list = new ArrayList<>();
            }
            // With no lines or an empty first line, the previous point is kept; the same holds for
            // empty polyline and polygon lists.
            if (!list.isEmpty()) {
                this.point = (PointF) list.get(0);
            }
        } else if (this.host.getType() == AnnotationType.POLYLINE) {
            List<PointF> polylinePoints = ((PolylineAnnotationRecord) this.host).getPoints();
            if (!polylinePoints.isEmpty()) {
                this.point = polylinePoints.get(0);
            }
        } else if (this.host.getType() == AnnotationType.POLYGON) {
            List<PointF> polygonPoints = ((PolygonAnnotationRecord) this.host).getPoints();
            if (!polygonPoints.isEmpty()) {
                this.point = polygonPoints.get(0);
            }
        } else {
            // Because the constructor calls updateAnchor, any other annotation type fails during
            // construction.
            throw new AssertionError("NoteMultilineAnnotationHinterDrawable class supports only ink, polyline and polygon annotations.");
        }
        super.updateAnchor();
    }

    @Override
    public final void updateBounds(Matrix matrix) {
        super.updateBounds(matrix);
        wp.a(this.point, this.center, getScale());
        Rect rect = this.bounds;
        PointF pointF = this.center;
        // Example: center (100, 50), offsetX 10, offsetY 4, width 20 and height 30 give left 90,
        // top 54, right 110 and bottom 84. The int casts truncate toward zero.
        int i = (int) (pointF.x - this.offsetX);
        rect.left = i;
        int i2 = (int) (pointF.y + this.offsetY);
        rect.top = i2;
        rect.right = i + this.width;
        rect.bottom = i2 + this.height;
    }
}
