/*
 * Reads step counts from the fitness helper and hands them to app scripts. execute first asks for
 * activity recognition or fitness permissions when the fragment has an activity. It then reads
 * steps without waiting for that answer, either for a batch given as a "list" parameter or for one
 * from/to range with a callback path. The batch path reads all ranges concurrently on the injected
 * scope and dispatcher and sends the successful results to one script call. The single path reads
 * through a callback and reports one map of steps, from and to.
 */
package com.prirero.android.functions

import androidx.fragment.app.Fragment
import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import core.AppContextHolder
import core.AppServices
import common.ErrorLogger
import o.StepManager as FitnessHelper
import o.StepCounterBase

class StepsFunction(
    private val scope: CoroutineScope = AppServices.appScope,
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : PrireRoFunction() {

    override fun execute(fragment: Fragment) {
        // Permission requests run only while the fragment is attached to an activity; the reads
        // below go ahead either way.
        fragment.activity?.let { activity ->
            if (FitnessHelper.isReady() && !FitnessHelper.hasActivityRecognitionPermission(activity)) {
                FitnessHelper.requestActivityRecognition(activity)
            } else {
                val options = FitnessHelper.buildFitnessOptions()
                if (!FitnessHelper.hasPermissions(activity, options))
                    FitnessHelper.requestPermissions(activity, options)
            }
        }

        val params = parameters
        if (params != null) {
            // The as? Int casts yield null for any other number type, such as a Long or Double,
            // which leaves the range unusable.
            val from = params[FROM_PARAM] as? Int
            val to = params[TO_PARAM] as? Int
            val callback = params[CALLBACK_PARAM] as? String
            val list = params[LIST_PARAM] as? List<Map<String, Any>>
            // A list takes precedence, and then the top-level from, to and callback are ignored.
            if (list != null) {
                scope.launch(dispatcher) { supervisorScope {
                    val requests = list.mapNotNull {
                        val itemFrom = it[FROM_PARAM] as? Int
                        val itemTo = it[TO_PARAM] as? Int
                        // Items that lack either bound are skipped; for example, [{from 0, to 10},
                        // {from 5}] starts only one read.
                        if (itemFrom == null || itemTo == null)
                            return@mapNotNull null

                        // Each read runs as a child of a supervisor scope in this launch, so all reads proceed
                        // concurrently on the given dispatcher.
                        async {
                            FitnessHelper
                                .readSteps(itemFrom.toLong(), itemTo.toLong())
                        }
                    }
                    // Awaiting in request order keeps the results in the order of the surviving
                    // items. A failed read is reported and dropped without failing the batch,
                    // because under supervisorScope one child's failure does not cancel the
                    // others.
                    val results = requests.mapNotNull {
                        try {
                            it.await()
                        } catch (e: Exception) {
                            ErrorLogger.report(e)
                            null
                        }
                    }
                    // The callback path comes from the first list item only. If there is no item
                    // or it has none, an empty path is used.
                    reportStepsBatch(list.firstOrNull()?.get(CALLBACK_PARAM) as? String ?: "", results)
                } }
            } else if (from != null && to != null && callback != null) {
                // Single mode needs all three values; if any is missing, nothing is read.
                collectNumberOfSteps(from.toLong(), to.toLong(), callback)
            }
        }
    }

    private fun collectNumberOfSteps(startTime: Long, endTime: Long, appScriptPath: String) {
        FitnessHelper
            .readSteps(AppContextHolder.context(), startTime, endTime, object : StepCounterBase.ResultCallback {
                override fun onValueReady(result: Int) {
                    reportSteps(result, startTime, endTime, appScriptPath)
                }

                // A message is logged only when one is present, and no script runs on failure.
                override fun onValueError(errorMessage: String?) {
                    if (errorMessage != null)
                        ErrorLogger.logError(errorMessage)
                }

            })
    }

    private fun reportSteps(numOfSteps: Int, startTime: Long, endTime: Long, appScriptPath: String) {
        // The bounds are reported as Longs next to the count; for example, 1200 steps for 0 to 10
        // give steps 1200, from 0, to 10.
        val data = mapOf(
            STEPS_PARAM to numOfSteps,
            FROM_PARAM to startTime,
            TO_PARAM to endTime
        )
        val scriptInfo = AppScriptInfo(
            path = appScriptPath,
            data = data
        )
        AppServices.appScriptExecutor().executeAppScript(scriptInfo)
    }

    internal fun reportStepsBatch(appScriptPath: String, results: List<Map<String, Any>>) {
        val scriptInfo = AppScriptInfo(
            path = appScriptPath,
            listData = results
        )
        // Script failures in the batch path go to ErrorLogger, while the single path passes no
        // handler.
        AppServices.appScriptExecutor().executeAppScript(scriptInfo) {
            ErrorLogger.report(it)
        }
    }

    companion object {
        /**
         * Keys shared by the incoming parameters, the list items and the reported data map.
         */
        const val FROM_PARAM = "from"
        const val TO_PARAM = "to"
        const val CALLBACK_PARAM = "callback"
        const val STEPS_PARAM = "steps"
        const val LIST_PARAM = "list"
    }
}
