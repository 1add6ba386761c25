/*
 * Supplies the shared pieces of AppScriptsExecutor's script flows and two direct runners.
 * scriptFlowCollector runs a script through AppScriptFlowCollector while holding the test idling
 * resource busy. Failures pass through errorFlowHandler and successes through successFlowHandler,
 * and mapNotNullFlow and mapFlow narrow or convert the responses. scriptResultHandler turns a map
 * response into app events; runAppEventAppScripts uses it for a response posted to an event URL.
 * Each increment of the idling resource is paired with a decrement in a finally block, so a
 * throwing script does not leave tests waiting.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import com.prirero.android.utils.ObjectMapperFactory
import common.ErrorLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

// The steps AppScriptsExecutor builds its script flows from.

/** Runs the script on the event's node server and emits its response; busy for tests meanwhile. */
val AppScriptsExecutor.scriptFlowCollector: suspend FlowCollector<Any?>.(AppScriptInfo) -> Unit
    get() = { appScriptInfo ->
        espressoIdlingResource.increment()
        try {
            // Invokes the collector step with this flow collector as receiver, so its emissions
            // reach the same downstream.
            AppScriptFlowCollector(this@scriptFlowCollector, appScriptInfo)(this)
        } finally {
            // This sits in finally, so a failed or cancelled run still releases the idling
            // resource; otherwise tests would stay blocked on a busy resource.
            espressoIdlingResource.decrement()
        }
    }

/** A failed script is logged and reported to its caller, then passed on to the flow's collector. */
fun errorFlowHandler(errorCallback: ((Throwable) -> Unit)?, throwable: Throwable) {
    // Logging comes before the callback, so the failure is recorded even if the callback itself
    // throws.
    ErrorLogger.logException(throwable, "App script failed")
    errorCallback?.invoke(throwable)
    // Rethrowing keeps the exception in the flow, so a catch step built on this still ends the
    // flow with the error.
    throw throwable
}

/**
 * The result is not used; each value only triggers the optional callback once.
 */
fun successFlowHandler(successCallback: (() -> Unit)?, result: Any?) {
    successCallback?.invoke()
}

/**
 * Keeps values that are T and silently drops nulls and values of other types; reified so the check
 * runs against the real class at runtime. For example, with T = Map a List response yields
 * nothing.
 */
inline fun <reified T : Any> Flow<Any?>.mapNotNullFlow(): Flow<T> = mapNotNull { it as? T }

/** Converts each response to the type the caller asked for. */
fun <T> Flow<Any>.mapFlow(type: TypeReference<T>): Flow<T> =
    map { ObjectMapperFactory.getMapper().convertValue(it, type) }

/** A response that is a map carries the events the script asks the app to run. */
fun AppScriptsExecutor.scriptResultHandler(result: Any?) {
    // Only a map response carries events; a list, a scalar or null is ignored. The cast assumes
    // string keys, which a JSON object read by Jackson has.
    if (result is Map<*, *>) {
        @Suppress("UNCHECKED_CAST")
        handleEvents(result as Map<String, Any?>)
    }
}

/**
 * collect() with no action only drives the flow: emitted responses are discarded, and whatever the
 * flow throws propagates out of this suspend call.
 */
suspend fun AppScriptsExecutor.runAppScript(
    jsSourceName: String,
    params: Map<String, Any?>,
    successCallback: (() -> Unit)?,
    errorCallback: ((Throwable) -> Unit)?
) {
    executeAppScriptFlow<Any>(AppScriptInfo(jsSourceName, params), successCallback, errorCallback).collect()
}

/** Runs the event's on-load or on-show scripts at [url] and handles the events they answer with. */
suspend fun runAppEventAppScripts(executor: AppScriptsExecutor, url: String) {
    // Marked busy before the post so tests wait for the scripts; the decrement in finally undoes
    // it on every path.
    executor.espressoIdlingResource.increment()
    try {
        // The post sends an empty params map. Success data goes to scriptResultHandler, which acts
        // only on a map. An error is only logged, and Loading does nothing.
        when (val response = executor.repository.postAppScript(url, data = emptyMap<String, Any?>())) {
            is NetworkResult.Success -> executor.scriptResultHandler(response.data)
            is NetworkResult.Error -> ErrorLogger.logException(response.exception, "App event scripts failed: $url")
            is NetworkResult.Loading -> Unit
        }
    } finally {
        executor.espressoIdlingResource.decrement()
    }
}

/** The script's params as the JSON form part of a multipart post. */
fun buildPart(appScriptParams: Map<String, Any?>): MultipartBody.Part {
    // An empty map serialises to {}, and each entry becomes one field of the JSON object.
    val json = ObjectMapperFactory.getMapper().writeValueAsString(appScriptParams)
    // The part is named params, has no filename and is typed application/json, so the server
    // receives it as a form field holding JSON rather than as a file.
    return MultipartBody.Part.createFormData("params", null, json.toRequestBody("application/json".toMediaType()))
}
