package common

/** A key and its value, added to a function's params. */
class ParamPair<K, V>(@JvmField val key: K, @JvmField val value: V)
