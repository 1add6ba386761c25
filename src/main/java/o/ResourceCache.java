/*
 * A size-bounded cache of resources that measures each entry with Resource.getSize and hands
 * evicted resources to the listener. get removes the entry as it returns it, and getOrDefault
 * stores the resource and returns what put returns.
 */
package o;

public final class ResourceCache extends SizeBoundedCache implements ValueSource {
    private ValueSource.Listener listener;

    public ResourceCache(long maxSize) {
        super(maxSize);
    }

    @Override // o.SizeBoundedCache
    public final void onItemEvicted(Object key, Object value) {
        Resource resource = (Resource) value;
        ValueSource.Listener listener = this.listener;
        // Evictions are not reported while no listener is set, nor for a null resource.
        if (listener != null && resource != null) {
            listener.onValue(resource);
        }
    }

    @Override // o.SizeBoundedCache
    public final int getSize(Object value) {
        Resource resource = (Resource) value;
        if (resource == null) {
            // A null entry is sized by the parent class's rule.
            return super.getSize(null);
        }
        return resource.getSize();
    }

    @Override // o.ValueSource
    public final Resource get(ResourceKey key) {
        return (Resource) super.remove(key);
    }

    @Override // o.ValueSource
    public final Resource getOrDefault(ResourceKey key, Resource resource) {
        return (Resource) super.put(key, resource);
    }

    @Override // o.ValueSource
    public final void setListener(ValueSource.Listener listener) {
        this.listener = listener;
    }

    @Override // o.ValueSource
    public final void trimMemory(int level) {
        // 40 and above empties the cache; 20 or 15 halves it.
        if (level >= 40) {
            clear();
        } else if (level >= 20 || level == 15) {
            trimToSize(getCurrentSize() / 2);
        }
    }
}
