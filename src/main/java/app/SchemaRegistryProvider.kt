/*
 * Supplies a SchemaRegistry, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object SchemaRegistryProvider : Function0<SchemaRegistry> {
    override operator fun invoke(): SchemaRegistry {
        return SchemaRegistry()
    }
}
