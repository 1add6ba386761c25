/*
 * Implements Map.Entry on top of two abstract accessors. Subclasses supply the key and value, and
 * equality, hashing and text are derived from them, so entries of different classes with equal
 * keys and values compare equal. setValue is refused.
 */
package app;

import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckForNull;

public abstract class BaseMapEntry<K, V> implements Map.Entry<K, V> {
    @Override
    public abstract K getKey();

    @Override
    public abstract V getValue();

    @Override
    public V setValue(V value) {
        throw new UnsupportedOperationException();
    }

    @Override
    public boolean equals(@CheckForNull Object o) {
        if (o instanceof Map.Entry) {
            Map.Entry<?, ?> that = (Map.Entry<?, ?>) o;
            return Objects.equals(getKey(), that.getKey()) && Objects.equals(getValue(), that.getValue());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        K k = getKey();
        V v = getValue();
        // XOR of the key and value hashes, with 0 for null, so it agrees with equals for any
        // Map.Entry.
        return ((k == null) ? 0 : k.hashCode()) ^ ((v == null) ? 0 : v.hashCode());
    }

    @Override
    public String toString() {
        return getKey() + "=" + getValue();
    }
}
