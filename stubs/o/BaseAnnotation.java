// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central), under the name its callers in
// this project use: written from those callers, only the members they call. It renders nothing.
package o;

import android.graphics.RectF;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.internal.q1;
import com.pspdfkit.utils.Size;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** PSPDFKit's Annotation: a page's annotation, kept as a property table. */
public abstract class BaseAnnotation {
    public static final Size MIN_SIZE = new Size(32f, 32f);
    /** The property table; read is the same table under the other name callers use. */
    public final q1 properties;
    public final q1 read;
    public final Internal internal;
    private final boolean immutable;

    protected BaseAnnotation(int pageIndex) {
        this(new q1(), false);
        properties.a(1, (Object) pageIndex);
        properties.a(7, new Date());
    }

    protected BaseAnnotation(q1 properties, boolean immutable) {
        this.properties = properties;
        this.read = properties;
        this.internal = new Internal(properties);
        this.immutable = immutable;
    }

    public abstract AnnotationType getType();

    BaseAnnotation getCopy() {
        throw new UnsupportedOperationException("Copying " + getType() + " annotations is not supported.");
    }

    private void change(int key, Object value) {
        if (immutable) {
            throw new IllegalStateException("This annotation is read-only.");
        }
        properties.a(key, value);
        properties.a(7, new Date());
    }

    public int getPageIndex() {
        return properties.a(1, Integer.MIN_VALUE);
    }

    public int getColor() {
        return properties.a(10, 0);
    }

    public String getContents() {
        return (String) properties.c(3);
    }

    public void setContents(String contents) {
        change(3, contents);
    }

    public String getCreator() {
        return (String) properties.c(5);
    }

    public RectF getBoundingBox(RectF out) {
        RectF box = (RectF) properties.c(9);
        RectF result = out != null ? out : new RectF();
        if (box != null) {
            result.set(box);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public List<RectF> getRects() {
        List<RectF> rects = (List<RectF>) properties.c(12);
        return rects == null ? new ArrayList<>() : new ArrayList<>(rects);
    }

    /** Sets the rectangles the annotation covers; the bounding box becomes their union. */
    public void setRects(List<RectF> rects) {
        RectF union = null;
        for (RectF rect : rects) {
            if (union == null) {
                union = new RectF(rect);
            } else {
                union.union(rect);
            }
        }
        change(12, new ArrayList<>(rects));
        if (union != null) {
            change(9, union);
        }
    }

    /** setRects under the name some callers use. */
    public void write(List<RectF> rects) {
        setRects(rects);
    }

    /** Called after the bounding box moved from the old to the new box. */
    public void write(RectF newBoundingBox, RectF oldBoundingBox) {
    }

    public void applyBoundingBox(RectF boundingBox, RectF rectangle) {
    }

    /** Whether the annotation can be resized on the page (types that can't, such as notes, say no). */
    public boolean isResizable() {
        return true;
    }

    /** Whether the annotation can be turned on the page (only the types that turn say yes). */
    public boolean isRotatable() {
        return false;
    }

    /** The link to the document's copy of the annotation. */
    public static final class Internal {
        private final q1 properties;
        /** The annotation's resource (its embedded audio or file), if any. */
        private Object annotationResource;

        Internal(q1 properties) {
            this.properties = properties;
        }

        public java.util.Map<Integer, Object> getProperties() {
            return properties.getProperties();
        }

        public void setAnnotationResource(Object resource) {
            this.annotationResource = resource;
        }

        public void prepareForCopy() {
            properties.getProperties().remove(2);
        }

        /** Whether the annotation has a comment thread of PSPDFKit Instant; no Instant document is open without its server, so none has. */
        public boolean hasInstantComments() {
            return false;
        }
    }
}
