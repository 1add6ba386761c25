/*
 * Merges nested string-keyed maps key by key, recursing wherever both sides hold a map.
 */
package app

/**
 * This map with [other] merged over it: where both hold a map under the same key the two maps are
 * merged the same way, otherwise the value of [other] wins. Keys only this map holds are kept.
 */
@Suppress("UNCHECKED_CAST")
fun Map<String, Any>.deepMerge(other: Map<String, Any>): Map<String, Any> {
    // A fresh LinkedHashMap leaves this map untouched and keeps its key order, with keys new in
    // other appended; for example {a:{x:1}} merged with {a:{y:2}, b:3} gives {a:{x:1, y:2}, b:3}.
    val merged = LinkedHashMap(this)
    for ((key, value) in other) {
        val current = merged[key]
        merged[key] = if (current is Map<*, *> && value is Map<*, *>) {
            (current as Map<String, Any>).deepMerge(value as Map<String, Any>)
        } else {
            value
        }
    }
    return merged
}
