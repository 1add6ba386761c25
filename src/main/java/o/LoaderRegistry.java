/*
 * Groups factories under string ids and keeps an ordered id list that decides the order in which
 * lookups return matches. register files an entry under an id and appends the id to the order if
 * it is new. updateOrder moves the given ids to the front and keeps the rest in their old relative
 * order. getRequests and getResourceClasses walk the ids in that order and test each entry's data
 * and resource classes. Every public method synchronizes on the instance, so the id list and the
 * map are changed and read under one lock.
 */
package o;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class LoaderRegistry {
    /**
     * Lookup order of ids; getOrCreateEntries appends an id only when it is absent.
     */
    private final List<String> requestIds = new ArrayList<>();
    /**
     * Entries per id, kept in registration order.
     */
    private final Map<String, List<Entry<?, ?>>> entries = new HashMap<>();

    public final void updateOrder(List<String> newOrder) {
        // The copy is taken before clearing so ids missing from newOrder can be re-appended; for
        // example, [a,b,c] with newOrder [c,x] becomes [c,x,a,b], and x is kept even though
        // nothing is registered under it.
        synchronized (this)  { List<String> allRequestIds = new ArrayList<>(requestIds);
            this.requestIds.clear();

            for (String requestId : newOrder) {
                this.requestIds.add(requestId);
            }

            for (String requestId : allRequestIds) {
                if (!newOrder.contains(requestId)) {
                    this.requestIds.add(requestId);
                }
            }

        }
    }

    /**
     * Results follow id order first and registration order within an id, so earlier ids win when
     * callers take the first factory.
     */
    public final <T, R> List<ResourceFactory<T, R>> getRequests(Class<T> dataClass, Class<R> resourceClass) {
        synchronized (this)  { List<ResourceFactory<T, R>> result = new ArrayList<>();
            for (String requestId : this.requestIds) {
                List<LoaderRegistry.Entry<?, ?>> entries = this.entries.get(requestId);
                // An id can have no entries, for example one added only through updateOrder.
                if (entries != null) {
                    for (LoaderRegistry.Entry<?, ?> entry : entries) {
                        if (entry.handles(dataClass, resourceClass)) {
                            // The cast is unchecked; handles only compares classes, not the
                            // factory's generic types.
                            result.add((ResourceFactory<T, R>) entry.factory);
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Same walk as getRequests, but it collects resource classes instead of factories.
     */
    public final <T, R> List<Class<R>> getResourceClasses(Class<T> modelClass, Class<R> resourceClass) {
        synchronized (this)  { List<Class<R>> result = new ArrayList<>();
            for (String requestId : this.requestIds) {
                List<LoaderRegistry.Entry<?, ?>> entries = this.entries.get(requestId);
                if (entries != null) {
                    for (LoaderRegistry.Entry<?, ?> entry : entries) {
                        // The contains check drops repeats, so each class appears once, at the
                        // position where it was first seen.
                        if (entry.handles(modelClass, resourceClass) && !result.contains(entry.resourceClass)) {
                            result.add((Class<R>) entry.resourceClass);
                        }
                    }
                }
            }
            return result;
        }
    }

    /**
     * Entries are appended without a duplicate check, so registering the same factory twice makes
     * it appear twice in results.
     */
    public final <T, R> void register(String requestId, ResourceFactory<T, R> factory, Class<T> dataClass, Class<R> resourceClass) {
        synchronized (this)  { this.getOrCreateEntries(requestId).add(new LoaderRegistry.Entry(dataClass, resourceClass, factory));
        }
    }

    /**
     * Callers already hold the instance lock; synchronized is reentrant, so this nested lock does
     * not block.
     */
    private List<Entry<?, ?>> getOrCreateEntries(String requestId) {
        synchronized (this)  {

            if (!this.requestIds.contains(requestId)) {
                this.requestIds.add(requestId);
            }

            List<Entry<?, ?>> currentEntries = this.entries.get(requestId);
            if (currentEntries == null) {
                currentEntries = new ArrayList<>();
                this.entries.put(requestId, (List) currentEntries);
            }

            return (List) currentEntries;
        }
    }

    static final class Entry<T, R> {
        private final Class<T> dataClass;
        final Class<R> resourceClass;
        final ResourceFactory<T, R> factory;

        public Entry(Class<T> dataClass, Class<R> resourceClass, ResourceFactory<T, R> factory) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.factory = factory;
        }

        public final boolean handles(Class<?> requestClass, Class<?> resourceClass) {
            // Example: an entry with data class Object and resource class Integer matches a query
            // for (String, Number), because Object accepts String and Number accepts Integer; a
            // query for (String, Long) fails.
            return this.dataClass.isAssignableFrom(requestClass) && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
