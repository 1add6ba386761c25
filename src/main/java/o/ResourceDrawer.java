/*
 * Abstract base for measuring and drawing one resource of type S on a Canvas, with subclasses
 * doing the work and using the DrawingHost supplied through setDrawer.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Paint;

abstract class ResourceDrawer<S extends ResourceSpec> {
    S resource;
    protected DrawingHost drawer;

    public ResourceDrawer(S res) {
        this.resource = res;
    }

    protected final void setDrawer(DrawingHost drawer) {
        this.drawer = drawer;
    }

    abstract int measure();

    abstract void draw(Canvas canvas, float offsetX);

    abstract void drawBackground(Canvas canvas, Paint paint);

    abstract int getSize();

    abstract void draw(Canvas c, Paint paint, float top, float textY, int color);
}
