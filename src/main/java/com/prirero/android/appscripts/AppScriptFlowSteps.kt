/*
 * Wraps the steps of an app script flow as objects whose types match the flow operators: a flow
 * body, a catch handler, an onEach action and a filter over an upstream flow. The body, catch and
 * onEach steps hold no logic of their own and delegate to scriptFlowCollector, errorFlowHandler
 * and successFlowHandler. They therefore behave exactly as the executor's own flow does.
 */
package com.prirero.android.appscripts

import com.prirero.android.models.AppScriptInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.mapNotNull

// The steps of AppScriptsExecutor.executeAppScriptFlow as classes, for callers that build the
// script flow step by step (o.ParticipantSearchLambda).

/** The script's source: runs it on the event's node server and emits its response. */
class AppScriptFlowBuilder(
    private val executor: AppScriptsExecutor,
    private val appScriptInfo: AppScriptInfo,
) : suspend FlowCollector<Any?>.() -> Unit {
    /**
     * Runs with the flow's own collector as receiver, so whatever the script step emits goes
     * straight to this flow's downstream.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        executor.scriptFlowCollector.invoke(collector, appScriptInfo)
    }
}

/** A failed script is logged and handed to [errorCallback], then passed on to the collector. */
class AppScriptFlowCatch(
    private val errorCallback: ((Throwable) -> Unit)?,
    private val executor: AppScriptsExecutor,
) : suspend FlowCollector<Any?>.(Throwable) -> Unit {
    /**
     * errorFlowHandler rethrows after the callback, so the failure still ends the flow for its
     * downstream and nothing is emitted in its place.
     */
    override suspend fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        errorFlowHandler(errorCallback, throwable)
    }
}

/** Each response tells [successCallback] that the script succeeded. */
class AppScriptFlowOnEach(
    private val executor: AppScriptsExecutor,
    private val successCallback: (() -> Unit)?,
) : suspend (Any?) -> Unit {
    /**
     * successFlowHandler ignores the value and calls only the optional callback.
     */
    override suspend fun invoke(result: Any?) {
        successFlowHandler(successCallback, result)
    }
}

/** The responses without the null ones. */
class AppScriptFlowMapNotNull(private val upstream: Flow<Any?>) : Flow<Any> {
    /**
     * Null responses are dropped without ending the flow; if every response is null, the flow
     * completes empty.
     */
    override suspend fun collect(collector: FlowCollector<Any>) {
        upstream.mapNotNull { it }.collect(collector)
    }
}
