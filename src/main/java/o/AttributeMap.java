/*
 * Stores typed attribute values in a small HashMap keyed by AttributeKey, where the key's type
 * parameter decides the value type that the unchecked casts return.
 */
package o;

import java.util.HashMap;
import java.util.Map;

final class AttributeMap implements AttributeStore {
    private final Map<AttributeKey<?>, Object> map = new HashMap(3);

    AttributeMap() {
    }

    @Override // o.AttributeStore
    public final <T> T get(AttributeKey<T> key) {
        return (T) this.map.get(key);
    }

    @Override // o.AttributeStore
    public final <T> T getOrDefault(AttributeKey<T> key, T t) {
        T t2 = (T) this.map.get(key);
        // set never stores null, so a null lookup means the key is absent and the default is
        // returned; passing a null default then gives null.
        return t2 != null ? t2 : t;
    }

    // A null value removes the entry.
    @Override // o.AttributeStore
    public final <T> void set(AttributeKey<T> key, T t) {
        if (t == null) {
            this.map.remove(key);
        } else {
            this.map.put(key, t);
        }
    }
}
