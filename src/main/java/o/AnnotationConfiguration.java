/*
 * Describes an annotation configuration: whether defaults are forced, which properties it supports
 * and whether z-index editing is allowed, with a nested builder producing it.
 */
package o;

import com.pspdfkit.annotations.configuration.AnnotationProperty;

import java.util.EnumSet;

public interface AnnotationConfiguration {

    interface Builder<T> {
        AnnotationConfiguration build();
    }

    boolean getForceDefaults();
    EnumSet<AnnotationProperty> getSupportedProperties();
    boolean isZIndexEditingEnabled();
}
