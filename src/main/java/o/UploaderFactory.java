/*
 * Builds a Scheduling.Uploader from seven injected providers, reading each dependency at creation
 * time rather than when the factory is made.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

public final class UploaderFactory implements Bindings.Factory<Scheduling.Uploader> {
    /**
     * Each field holds a provider, not a value, so lookups are deferred until get runs.
     */
    private final Provider<Context> contextProvider;
    private final Provider<BackendRegistry> backendRegistryProvider;
    private final Provider<EventStore> eventStoreProvider;
    private final Provider<WorkScheduler> workSchedulerProvider;
    private final Provider<Executor> executorProvider;
    private final Provider<SynchronizationGuard> guardProvider;
    private final Provider<Clock> clockProvider;

    public UploaderFactory(Provider<Context> contextProvider, Provider<BackendRegistry> backendRegistryProvider, Provider<EventStore> eventStoreProvider, Provider<WorkScheduler> workSchedulerProvider, Provider<Executor> executorProvider, Provider<SynchronizationGuard> guardProvider, Provider<Clock> clockProvider) {
        this.contextProvider = contextProvider;
        this.backendRegistryProvider = backendRegistryProvider;
        this.eventStoreProvider = eventStoreProvider;
        this.workSchedulerProvider = workSchedulerProvider;
        this.executorProvider = executorProvider;
        this.guardProvider = guardProvider;
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // Every call asks each provider again and builds a new Uploader with no caching here,
        // passing the values in constructor order: context, backend registry, event store,
        // scheduler, executor, guard, clock.
        return new Scheduling.Uploader(this.contextProvider.get(), this.backendRegistryProvider.get(), this.eventStoreProvider.get(), this.workSchedulerProvider.get(), this.executorProvider.get(), this.guardProvider.get(), this.clockProvider.get());
    }
}
