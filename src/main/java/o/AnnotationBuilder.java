/*
 * Builder type for annotation configurations that adds no members of its own.
 */
package o;

public interface AnnotationBuilder extends o.AnnotationConfiguration.Builder {
}
