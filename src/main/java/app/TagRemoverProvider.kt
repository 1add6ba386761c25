/*
 * Supplies a TagRemover, constructing a new one on each invoke.
 */
package app

import kotlin.jvm.functions.Function0

object TagRemoverProvider : Function0<TagRemover> {
    override operator fun invoke(): TagRemover {
        return TagRemover()
    }
}
