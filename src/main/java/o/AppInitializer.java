/*
 * Runs component initializers once per process and caches the value each initializer class
 * returns. discoverAndInitialize scans a metadata Bundle for keys whose value is
 * "androidx.startup", loads those classes and initializes them. getOrInitialize answers single
 * lookups from the cache or initializes on demand. Both paths go through doInitialize, which
 * initializes dependencies depth-first before the component itself, stores results in the shared
 * initialized map, and uses an in-progress set to reject cycles. The singleton creation and
 * getOrInitialize synchronize on one static lock.
 */
package o;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.startup.StartupException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppInitializer {
    private static final Object LOCK;
    /**
     * Volatile so that a thread seeing a non-null value in the unlocked check also sees a fully
     * constructed object.
     */
    private static volatile AppInitializer instance;
    final Context context;
    public final Set<Class<? extends ComponentInitializer<?>>> discovered;
    /**
     * Maps each initializer class to the value its create returned; doInitialize treats the
     * presence of a key, not a non-null value, as done.
     */
    final Map<Class<?>, Object> initialized;

    private AppInitializer(final Context context) {
        super();
        // Keeps the application context, so the long-lived singleton holds no reference to the
        // context it was given.
        this.context = context.getApplicationContext();
        this.discovered = new HashSet<Class<? extends ComponentInitializer<?>>>();
        this.initialized = new HashMap<Class<?>, Object>();
    }

    static {
        LOCK = new Object();
    }

    /**
     * Only the first caller's context is used; later calls ignore their argument and return the
     * existing instance.
     */
    public static AppInitializer getInstance(final Context context) {
        if (AppInitializer.instance == null) {
            synchronized (AppInitializer.LOCK) {
                if (AppInitializer.instance == null) {
                    AppInitializer.instance = new AppInitializer(context);
                }
            }
        }
        return AppInitializer.instance;
    }

    public final <T> T getOrInitialize(final Class<? extends ComponentInitializer<?>> clazz) {
        Object result;
        synchronized (AppInitializer.LOCK) {
            result = this.initialized.get(clazz);
            if (result == null) {
                // A fresh in-progress set per request, so cycle detection covers only this
                // request's chain of dependencies.
                result = this.doInitialize(clazz, new HashSet<Class<?>>());
            }
        }
        return (T)result;
    }

    private <T> T doInitialize(final Class<? extends ComponentInitializer<?>> clazz, final Set<Class<?>> set) {
        final boolean traceEnabled = Tracing.isEnabled();
        Object result;
        try {
            if (traceEnabled) {
                if (Build.VERSION.SDK_INT >= 18) {
                    TraceSections.begin(clazz.getSimpleName());
                }
            }
            // The set holds classes whose initialization is under way on this chain; meeting one
            // again, as when A depends on B and B depends on A, means a cycle.
            if (set.contains(clazz)) {
                throw new IllegalStateException(String.format("Cannot initialize %s. Cycle detected.", clazz.getName()));
            }
            if (!this.initialized.containsKey(clazz)) {
                set.add(clazz);
                try {
                    // Needs a public no-argument constructor; any Throwable from construction,
                    // from dependency initialization or from create is rethrown wrapped in
                    // StartupException.
                    final ComponentInitializer initializer = (ComponentInitializer) clazz.getDeclaredConstructor().newInstance();
                    final List<Class<?>> dependencies = initializer.dependencies();
                    // Dependencies are initialized before the component itself.
                    if (!dependencies.isEmpty()) {
                        final Iterator<Class<?>> iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            final Class<?> dependency = iterator.next();
                            if (!this.initialized.containsKey(dependency)) {
                                this.doInitialize((Class<? extends ComponentInitializer<?>>)dependency, set);
                            }
                        }
                    }
                    result = initializer.create(this.context);
                    // The class leaves the in-progress set only on success, and its result is
                    // cached so that dependents and later calls reuse it instead of creating it
                    // again.
                    set.remove(clazz);
                    this.initialized.put(clazz, result);
                }
                catch (Throwable t) {
                    throw new StartupException(t);
                }
            }
            else {
                result = this.initialized.get(clazz);
            }
        }
        finally {
            if (Build.VERSION.SDK_INT >= 18) {
                TraceSections.end();
            }
        }
        return (T)result;
    }

    final void discoverAndInitialize(final Bundle bundle) {
        if (bundle == null) {
            return;
        }
        try {
            final HashSet<Class<?>> set = new HashSet<Class<?>>();
            for (final String key : bundle.keySet()) {
                // Only entries whose string value equals "androidx.startup" count; the key itself
                // is taken as a fully qualified class name.
                if ("androidx.startup".equals(bundle.getString(key, (String)null))) {
                    final Class<ComponentInitializer> initializerClass = ComponentInitializer.class;
                    final Class<?> component = Class.forName(key);
                    // Classes that are not ComponentInitializer subtypes are skipped without
                    // error, while a class that cannot be loaded aborts with StartupException.
                    if (initializerClass.isAssignableFrom(component)) {
                        this.discovered.add((Class<? extends ComponentInitializer<?>>)component);
                    }
                }
            }
            // One set is shared across all discovered classes; a class already initialized as
            // another's dependency is returned from the cache.
            final Iterator<Class<? extends ComponentInitializer<?>>> iterator = this.discovered.iterator();
            while (iterator.hasNext()) {
                this.doInitialize(iterator.next(), set);
            }
        }
        catch (ClassNotFoundException ex) {
            throw new StartupException(ex);
        }
    }
}
