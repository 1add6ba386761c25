/*
 * Multi-value map contract that adds getAll, returning a key's values as a List.
 */
package o;

import java.util.List;

public interface KeyToListMap<K, V> extends MultiValueMap<K, V> {
    List<V> getAll(K key);
}
