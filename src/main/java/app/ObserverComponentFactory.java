/*
 * Factory that creates a new ObserverComponent on each call from the context's source, ignoring
 * the params.
 */
package app;

public final class ObserverComponentFactory implements ComponentFactory {
    @Override
    public final Object create(FactoryContext factoryContext, FactoryParams factoryParams) {
        return new ObserverComponent(factoryContext.source);
    }
}
