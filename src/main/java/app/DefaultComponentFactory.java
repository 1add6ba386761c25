/*
 * Factory that ignores its context and parameters and returns a new DefaultComponent on each call.
 */
package app;

public final class DefaultComponentFactory implements ComponentFactory {
    @Override
    public final Object create(FactoryContext factoryContext, FactoryParams factoryParams) {
        return new DefaultComponent();
    }
}
