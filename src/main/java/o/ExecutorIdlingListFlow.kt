package o

import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.flow.FlowCollector

// Start action of an app script list flow: reads the executor's idling resource before anything is emitted.
fun <T> executorIdlingListStart(executor: AppScriptsExecutor): suspend FlowCollector<T>.() -> Unit = {
    executor.espressoIdlingResource
}
