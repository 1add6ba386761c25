/*
 * Keeps selectedKey in step with the list's scroll position. snapshotFlow reruns
 * PreferredValueLambda whenever the snapshot state it reads changes, and StateUpdater writes each
 * distinct key back.
 */
package o

import androidx.compose.foundation.lazy.LazyListState as ListScrollState
import androidx.compose.runtime.MutableState as ScrollMutator
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged

class PreferredValueCollector(

        private val listState: ListScrollState,
        private val selectedKey: ScrollMutator<String?>,

        private val list: List<String>,

        ) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val function = PreferredValueLambda(listState, selectedKey, list)
        val distinctUntilChanged = snapshotFlow(function).distinctUntilChanged()
        // Collecting a snapshotFlow never completes on its own, so this call suspends until the
        // calling coroutine is cancelled.
        distinctUntilChanged.collect(StateUpdater(selectedKey))

    }

}
