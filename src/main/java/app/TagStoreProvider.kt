/*
 * Supplies a TagStore, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object TagStoreProvider : Function0<TagStore> {
    override operator fun invoke(): TagStore {
        return TagStore()
    }
}
