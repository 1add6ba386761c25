/*
 * Writes each emitted key, null included, straight into selectedKey.
 */
package o

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class StateUpdater(
        private val selectedKey: MutableState<String?>,
) : FlowCollector<String?> {


    override suspend fun emit(value: String?) {
        selectedKey.value = value
    }

}
