/*
 * Annotation configuration that also exposes the selectable fonts and the default font.
 */
package o;

import java.util.List;

public interface FontAwareConfiguration extends o.AnnotationConfiguration {
    List<AnnotationFont> getAvailableFonts();

    AnnotationFont getDefaultFont();
}
