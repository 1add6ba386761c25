/*
 * Adds default, maximum and minimum text sizes to AnnotationConfiguration.
 */
package o;

public interface TextSizes extends AnnotationConfiguration {
    float getDefaultTextSize();

    float getMaxTextSize();

    float getMinTextSize();
}
