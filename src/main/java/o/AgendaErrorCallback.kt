/*
 * Reports an IOException with code 401 to onError, then clears the shared active flag.
 */
package o

import java.io.IOException
import kotlin.jvm.internal.Ref

class AgendaErrorCallback(private val onError: Function2<IOException, Int, Unit>, private val active: Ref.BooleanRef) : Function0<Unit> {
    override fun invoke() {
        onError(IOException("{}"), 401)
        active.element = false
    }
}
