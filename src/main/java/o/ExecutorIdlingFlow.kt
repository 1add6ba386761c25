package o

import com.prirero.android.appscripts.AppScriptsExecutor
import kotlinx.coroutines.flow.FlowCollector

// Start action of an app script flow: reads the executor's idling resource before anything is emitted.
fun <T> executorIdlingStart(executor: AppScriptsExecutor): suspend FlowCollector<T>.() -> Unit = {
    executor.espressoIdlingResource
}
