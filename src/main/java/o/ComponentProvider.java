/*
 * Builds a chain of value providers from an Android context and exposes the resulting engine and
 * local storage through the base component. The constructor wires the providers in dependency
 * order: the context feeds an environment and registry chain, then local storage, a scheduler, a
 * dispatcher, a syncer and a startup task. The engine factory combines the last three. The nested
 * builder holds the context until build, checks it has been set and then runs the constructor.
 */
package o;

import android.content.Context;

import java.util.concurrent.Executor;

final class ComponentProvider extends BaseComponent {
    /**
     * Shared by the dispatcher, syncer and startup-task factories; it is wrapped so a provider
     * that is already a CachedProvider is not wrapped twice.
     */
    private ValueProvider<Executor> executorProvider;
    private ValueProvider<Context> contextProvider;
    /**
     * Registry provider built on top of the environment factory and wrapped in CachedProvider; it
     * is passed to both the dispatcher and the syncer.
     */
    private ValueProvider moveFlagsProvider;
    private ValueProvider scrollProvider;
    private ValueProvider<Engine> resultProvider;
    private ValueProvider<Scheduler> swipeProvider;
    private ValueProvider<Syncing.Syncer> moveProvider;
    private ValueProvider<Dispatching.Dispatcher> dragProvider;
    /**
     * Startup-task provider built from the executor, the local storage and the scheduler; it is
     * one of the three inputs to the engine factory.
     */
    private ValueProvider<StartupTask> dragDirsProvider;
    /**
     * Local-storage provider wrapped in CachedProvider; several factories receive this same
     * instance, some of them twice.
     */
    private ValueProvider<LocalStorage> dragPositionProvider;

    @Override
    final Engine getEngine() {
        return resultProvider.get();
    }

    @Override
    final Storage getStorage() {
        return dragPositionProvider.get();
    }

    private ComponentProvider(Context context) {
        ValueProvider strategy = ExecutorFactory.Holder.INSTANCE;
        if (!(strategy instanceof CachedProvider)) {
            strategy = new CachedProvider(strategy);
        }
        this.executorProvider = strategy;
        // A null context is rejected before any provider is created from it.
        if (context == null) {
            throw new NullPointerException("instance cannot be null");
        }
        ValueProvider provider = new InstanceProvider(context);
        this.contextProvider = provider;
        PrimarySourceFactory primarySource = PrimarySourceFactory.Holder.INSTANCE;
        SecondarySourceFactory secondarySource = SecondarySourceFactory.Holder.INSTANCE;
        provider = new EnvironmentFactory(provider, primarySource, secondarySource);
        provider = new RegistryFactory(this.contextProvider, (ValueProvider) provider);
        this.moveFlagsProvider = new CachedProvider(provider);
        // The storage helper takes a name and a version from their own factories; only the
        // local-storage factory consumes it.
        provider = new StorageHelperFactory(this.contextProvider, StorageNameFactory.Holder.INSTANCE, StorageVersionFactory.Holder.INSTANCE);
        this.scrollProvider = provider;
        provider = new LocalStorageFactory(PrimarySourceFactory.Holder.INSTANCE, SecondarySourceFactory.Holder.INSTANCE, StorageConfigFactory.Holder.INSTANCE, this.scrollProvider);
        this.dragPositionProvider = new CachedProvider(provider);
        provider = new SchedulerConfigFactory(PrimarySourceFactory.Holder.INSTANCE);
        provider = new SchedulerFactory(this.contextProvider, (ValueProvider) this.dragPositionProvider, provider, SecondarySourceFactory.Holder.INSTANCE);
        this.swipeProvider = provider;
        // Receives the scheduler provider that was just built, along with the local-storage
        // provider twice.
        provider = new DispatcherFactory(this.executorProvider, this.moveFlagsProvider, provider, (ValueProvider) this.dragPositionProvider, (ValueProvider) this.dragPositionProvider);
        this.dragProvider = provider;
        provider = new SyncerFactory(this.contextProvider, this.moveFlagsProvider, (ValueProvider) this.dragPositionProvider, this.swipeProvider, this.executorProvider, (ValueProvider) this.dragPositionProvider, PrimarySourceFactory.Holder.INSTANCE);
        this.moveProvider = provider;
        provider = new StartupTaskFactory(this.executorProvider, (ValueProvider) this.dragPositionProvider, this.swipeProvider, (ValueProvider) this.dragPositionProvider);
        this.dragDirsProvider = provider;
        // Built last because it needs the dispatcher, syncer and startup-task providers created
        // above.
        provider = new EngineFactory(PrimarySourceFactory.Holder.INSTANCE, SecondarySourceFactory.Holder.INSTANCE, (ValueProvider) this.dragProvider, this.moveProvider, this.dragDirsProvider);
        this.resultProvider = new CachedProvider(provider);
    }

    /**
     * Builder that stores the context and creates the component only once a context is present.
     */
    static final class Factory implements BaseComponent.Builder {
        private static byte[] encoded;
        public static final int VALUE;
        private Context appContext;

        private Factory() {
        }

        Factory(byte b) {
            this();
        }

        @Override
        public final BaseComponent build() {
            try {
                Context context = appContext;
                byte[] source = encoded;
                // Fills 23 bytes from the encoded table, then loads the class that this name
                // refers to.
                byte[] decoded = new byte[23];
                int index = 3;
                int value;
                int position;
                if (source == null) {
                    position = 0;
                    value = 22 + index - 8;
                    index = 3;
                } else {
                    value = 97;
                    position = 0;
                }
                // Decodes the required type's class name, then checks that the context was set.
                while (true) {
                    index++;
                    decoded[position] = (byte) value;
                    int next = position + 1;
                    // After the 23rd byte is written, the buffer is turned into a class name whose
                    // canonical form is used in the missing-context message.
                    if (position == 22) {
                        Class<?> requiredType = Class.forName(new String(decoded, 0));
                        if (context == null) {
                            StringBuilder message = new StringBuilder().append(requiredType.getCanonicalName())
                                    .append(" must be set");
                            throw new IllegalStateException(message.toString());
                        }
                        return new ComponentProvider(appContext, (byte) 0);
                    }
                    byte step = source[index];
                    position = next;
                    // Each step adds the next table byte, minus 8, to the running value.
                    value = value + step - 8;
                }
            } catch (Throwable thrown) {
                // Rethrows any failure, checked ones included, without wrapping it.
                throw sneakyThrow(thrown);
            }
        }

        @Override
        public final BaseComponent.Builder setContext(Context context) {
            // Only stores the context; the null check happens in build.
            appContext = (Context) context;
            return this;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }

        static {
            encoded = new byte[]{113, -125, -106, -84, 21, -2, 22, 5, 2, 3, -46, 61, 20, 7, 14, -7, 17, 14, -62, 29, 52, 7, 14, -7, 27, 4};
            VALUE = 104;
        }
    }

    ComponentProvider(Context context, byte b) {
        this(context);
    }
}
