/*
 * A zero-argument action that does nothing when invoked.
 */
package o

import kotlin.Unit
import kotlin.jvm.functions.Function0

object NoOpAction : Function0<Unit> {
    override fun invoke() {
    }
}
