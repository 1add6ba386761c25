package shared

/** Another name callers use for [common.ParamPair]. */
typealias ValuePair<K, V> = common.ParamPair<K, V>
