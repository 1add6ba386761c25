/*
 * Wraps a string, and toString returns that string exactly, with no data-class formatting.
 */
package o

data class TextValue(val value: String) : `RumEventSourceProvider$actionEventSource$2` {

    override fun toString(): String {
        return value
    }
}
