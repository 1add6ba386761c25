package o

/**
 * A map from keys of type K to values of type V that may hold several values per key
 * (KeyToListMap hands them out as a List).
 */
interface MultiValueMap<K, V>
