/*
 * Represents a file annotation that can be restarted but not stopped and ignores layout. When
 * built with a resource name, it creates a c1 resource from that name and registers it through
 * AnnotationResources. getEventMapper then returns that resource's content, or null when no name
 * was given.
 */
package o;

import android.graphics.RectF;

import com.pspdfkit.internal.c1;
import com.pspdfkit.internal.q1;

public class EmbeddedFileAnnotation extends BaseFragment {
    private c1 annotationResource;

    @Override
    public final boolean canStop() {
        return false;
    }

    @Override
    public final com.pspdfkit.annotations.AnnotationType getAnnotationType() {
        return com.pspdfkit.annotations.AnnotationType.FILE;
    }

    public final ResourceContent getEventMapper() {
        // The read holds the instance lock, so it is serialized with any other code that
        // synchronizes on this object.
        synchronized (this) {
            c1 resource = this.annotationResource;
            ResourceContent content;
            if (resource != null) {
                content = resource.i();
                return content;
            }
            content = null;
            return content;
        }
    }

    @Override
    public final boolean isRestartable() {
        return true;
    }

    @Override
    public final void onLayout(RectF rect, RectF otherRect) {
    }

    public EmbeddedFileAnnotation(q1 source, boolean flag, String resourceName) {
        super(source, flag);
        if (resourceName != null) {
            this.annotationResource = new c1(this, resourceName);
            AnnotationResources.setAnnotationResource(this.annotationResource);
        }
    }
}
