/*
 * Supplies a ViewIdGenerator, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object ViewIdGeneratorProvider : Function0<ViewIdGenerator> {
    override operator fun invoke(): ViewIdGenerator {
        return ViewIdGenerator()
    }
}
