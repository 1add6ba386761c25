/*
 * Declares a pointer-input scope that also serves as a Density, with the current event, timing
 * values and view configuration, plus suspending waits for events that a timeout can bound.
 */
package o

import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density

interface TimedScope : Density {
    fun currentEvent(): PointerEvent

    fun elapsedMillis(): Long

    fun startTimeMillis(): Long

    fun viewConfiguration(): ViewConfiguration

    /**
     * The block gets a TimedScope as its receiver, so its calls can read events and timing.
     */
    suspend fun <T> withTimeout(
        timeMillis: Long,
        block: suspend TimedScope.() -> T,
    ): T

    suspend fun <T> withTimeoutOrNull(
        timeMillis: Long,
        block: suspend TimedScope.() -> T,
    ): T?

    suspend fun awaitPointerEvent(pass: PointerEventPass): PointerEvent
}
