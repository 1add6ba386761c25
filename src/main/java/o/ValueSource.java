package o;

public interface ValueSource {
    Resource<?> get(ResourceKey key);

    Resource<?> getOrDefault(ResourceKey key, Resource<?> resource);

    void clear();

    void setListener(Listener listener);

    void trimMemory(int i);

    interface Listener {
        void onValue(Resource<?> resource);
    }
}
