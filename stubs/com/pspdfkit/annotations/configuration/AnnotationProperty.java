// Stand-in for PSPDFKit for Android (com.pspdfkit, not on Maven Central): written from its callers in
// this project, only the members they call. It renders nothing.
package com.pspdfkit.annotations.configuration;

/** Properties an annotation inspector can edit. */
public enum AnnotationProperty {
    COLOR, FILL_COLOR, THICKNESS, OPACITY, TEXT_SIZE, FONT, LINE_ENDS, BORDER_STYLE, ANNOTATION_NOTE
}
