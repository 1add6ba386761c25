/*
 * Names AnnotationConfiguration under another type and adds no members.
 */
package o;

public interface Site extends AnnotationConfiguration {
}
