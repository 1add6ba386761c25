/*
 * Supplies a KeyResolver, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object KeyResolverProvider : Function0<KeyResolver> {
    override operator fun invoke(): KeyResolver {
        return KeyResolver()
    }
}
