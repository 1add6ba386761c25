// Stand-in for PSPDFKit's AnnotationAggregationStrategy (com.pspdfkit, not on Maven Central): how drawn strokes
// are gathered into annotations.
package com.pspdfkit.configuration.annotations;

/** Whether new strokes join the annotation being drawn or make annotations of their own. */
public enum AnnotationAggregationStrategy {
    AUTOMATIC, MERGE_IF_POSSIBLE, SEPARATE
}
