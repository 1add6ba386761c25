package o;

/**
 * Exposes a default alpha together with its allowed minimum and maximum.
 */
public interface AlphaRange extends PropertyConfiguration {

    float getDefaultAlpha();

    float getMaxAlpha();

    float getMinAlpha();

    interface DefaultAlphaSetter<T> extends PropertyConfiguration.Builder<T> {
        T setDefaultAlpha(float f);
    }
}
