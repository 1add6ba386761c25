/*
 * Looks up handlers by exact vital class: the builder fills a map, and build wraps it read-only,
 * so subclasses get no match.
 */
package o

import java.util.Collections
import java.util.HashMap

/**
 * A [VitalFrameCallback] which retrieves handlers based on the exact class (not assignability)
 * of a vital.
 *
 */
internal class TypeKeyedRegistry internal constructor(private val map: Map<Class<out VitalTarget>, TypeHandler>) :
    VitalFrameCallback {

    override fun <N : VitalTarget> find(c: Class<N>): TypeHandler? {
        return map[c]
    }

    class Builder : VitalFrameCallback.Builder {

        private val map = HashMap<Class<out VitalTarget>, TypeHandler>(3)

        override fun <N : VitalTarget> register(
            c: Class<N>,
            handler: TypeHandler
        ): VitalFrameCallback.Builder {
            // Registering a class again replaces its earlier handler.
            map[c] = handler
            return this
        }

        /**
         * The wrapper is a view of the builder's map, so later register calls still show through.
         */
        override fun build(): VitalFrameCallback =
            TypeKeyedRegistry(Collections.unmodifiableMap(map))
    }
}
