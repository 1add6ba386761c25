package app;

import java.util.Set;

/**
 * Resolves services and service sets through the providers of a {@link ServiceRegistry}.
 */
abstract class ServiceRegistryBase implements ServiceRegistry {

    @Override
    public <T> T get(Class<T> serviceClass) {
        final ServiceProvider<T> registration = getProvider(serviceClass);
        // A missing provider yields null rather than an exception.
        return registration == null ? null : registration.get();
    }
    @Override
    public <T> Set<T> getAll(Class<T> serviceClass) {
        // getSetProvider must return a provider here, because a null one makes the next line
        // throw.
        ServiceProvider<Set<T>> registration = getSetProvider(serviceClass);
        return registration.get();
    }
}
