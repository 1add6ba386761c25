/*
 * Looks up annotation configurations either by annotation type or by tool, optionally with a
 * variant, casting each result to the requested configuration class. It also answers whether a
 * property or z-index editing is supported.
 */
package o;

import com.pspdfkit.annotations.AnnotationType;
import com.pspdfkit.annotations.configuration.AnnotationProperty;
import com.pspdfkit.ui.special_mode.controller.AnnotationTool;
import com.pspdfkit.ui.special_mode.controller.AnnotationToolVariant;

public interface AnnotationRegistry {
    <T extends AnnotationConfiguration> T get(AnnotationType annotationType, Class<T> cls);

    <T extends AnnotationConfiguration> T get(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, Class<T> cls);

    <T extends AnnotationConfiguration> T get(AnnotationTool annotationTool, Class<T> cls);

    boolean isAnnotationPropertySupported(AnnotationType annotationType, AnnotationProperty annotationProperty);

    /**
     * Property check keyed by tool and variant rather than by annotation type; no tool-only
     * overload exists for this check.
     */
    boolean isAnnotationPropertySupported(AnnotationTool annotationTool, AnnotationToolVariant annotationToolVariant, AnnotationProperty annotationProperty);

    boolean isZIndexEditingSupported(AnnotationType annotationType);
}
