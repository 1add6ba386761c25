/*
 * Maps any input, which is ignored, to the result of ValueDefaults.defaultValue().
 */
package app;

public final class DefaultValueMapper implements ValueMapper {
    @Override
    public final Object apply(Object obj) {
        return ValueDefaults.defaultValue();
    }
}
