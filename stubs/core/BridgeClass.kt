// Stand-in for the app's protection runtime lookup of a hidden bridge class, which is not rebuilt:
// nothing is decoded, every lookup throws.
package core

fun findBridgeClass(key: Char, length: Int, offset: Int): Any =
    throw UnsupportedOperationException("hidden class table not present")
