/*
 * Configuration exposing default, minimum and maximum alpha, with a builder step that sets the
 * default alpha.
 */
package o;

public interface AlphaRange extends AnnotationConfiguration {

    float getDefaultAlpha();

    float getMaxAlpha();

    float getMinAlpha();

    interface DefaultAlphaSetter<T> extends AnnotationConfiguration.Builder<T> {
        T setDefaultAlpha(float f);
    }
}
