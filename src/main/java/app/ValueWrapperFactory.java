/*
 * Creates a ValueWrapper around the context's value and ignores the options.
 */
package app;

public final class ValueWrapperFactory implements ObjectFactory {
    @Override // app.ObjectFactory
    public final Object create(FactoryContext context, FactoryOptions options) {
        return new ValueWrapper(context.value);
    }
}
