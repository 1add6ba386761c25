/*
 * Returns a Boolean by suspending: when neither flag is set, awaitValue locks the mutex, so the
 * first such call takes the lock and later ones suspend until it is released.
 */
package o

import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

class MutexedBooleanSource(
    private val type: Density
) : SuspendBooleanSource, Density by type {
    var expanding = false
    var shrinking = false
    val mutex = Mutex()

    override suspend fun awaitValue(): Boolean {
        if (!expanding && !shrinking) {
            mutex.lock()
        }
        return expanding
    }
}
