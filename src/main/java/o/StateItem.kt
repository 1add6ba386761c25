/*
 * Base type for screen state items, plus two conversion interfaces: Mapper takes any value and
 * Converter takes an Input, and both may return null.
 */
package o

/**
 * An item of a screen's state (FlagsItem, UrlItem, TextItem in StateItems.kt).
 */
abstract class StateItem {

    /** Maps one value to another. */
    interface Mapper {
        fun map(input: Any?): Any?
    }

    /** Converts an [Input] to its value; UrlItem.ConvertingMapper exposes one as a [Mapper]. */
    interface Converter {
        fun convert(input: Input?): Any?

        /** What a converter converts. */
        open class Input
    }
}
