/*
 * Carries BusEvent values: producers emit into mutableFlow, and collectors read the same stream
 * through the read-only sharedFlow.
 */
package o

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

internal class AppEventBus {

    val mutableFlow =
        MutableSharedFlow<BusEvent>(extraBufferCapacity = 1)

    @Suppress("VariableNaming")
    internal val sharedFlow = mutableFlow.asSharedFlow()
}
