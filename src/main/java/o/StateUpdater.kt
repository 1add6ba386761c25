package o

import kotlinx.coroutines.flow.FlowCollector

internal class StateUpdater(
        private val selectedKey: ScrollMutator<String?>,
) : FlowCollector<String?> {


    /**
     * A null value is passed through, which clears the selection.
     */
    override suspend fun emit(value: String?) {
        selectedKey.updateValue(value)
    }

}
