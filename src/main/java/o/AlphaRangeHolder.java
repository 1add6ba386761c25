/*
 * An AnnotationConfiguration builder that adds no members of its own.
 */
package o;

public interface AlphaRangeHolder extends AnnotationConfiguration.Builder {
}
