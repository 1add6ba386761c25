/*
 * Extends the AnnotationConfiguration contract with a single getter that supplies an
 * AnnotationAggregationStrategy.
 */
package app;

import com.pspdfkit.configuration.annotations.AnnotationAggregationStrategy;

public interface AnnotationAggregationStrategyProvider extends o.AnnotationConfiguration {
    AnnotationAggregationStrategy getAnnotationAggregationStrategy();
}
