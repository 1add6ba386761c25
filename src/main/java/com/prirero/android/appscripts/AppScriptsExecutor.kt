/*
 * Runs app scripts and handles what comes back from them. Each run is launched on the shared
 * coroutine scope or returned as a flow. A flow takes its value from the local executor when that
 * gives one, or else from scriptFlowCollector. The flow then passes through error and success
 * callbacks, drops nulls, is mapped to the requested type, and reaches scriptResultHandler on the
 * IO dispatcher. The class also builds multipart upload bodies from script parameters, splits
 * response events between the event writer and nested script runs, and starts the load and show
 * scripts once the repository holds an event.
 */
package com.prirero.android.appscripts

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import android.text.TextUtils
import android.view.ViewConfiguration

import androidx.test.espresso.idling.CountingIdlingResource
import com.fasterxml.jackson.module.kotlin.jacksonTypeRef
import com.prirero.android.models.AppScriptInfo

import java.io.File
import java.net.URLConnection

import kotlin.math.sign

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import core.AppDefaults
import common.ErrorLogger
import core.EventRepository
import core.EventWriter
import core.UriResolver
import core.ContextProvider
import core.findBridgeClass

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * The defaults come from AppDefaults, so callers normally supply only the local executor; tests
 * can swap in the scope and dispatcher.
 */
class AppScriptsExecutor(
        val repository: EventRepository = AppDefaults.eventRepository(),
        val espressoIdlingResource: CountingIdlingResource = AppDefaults.eventsIdleEspressoIdlingResource,
        val scope: CoroutineScope = AppDefaults.defaultScope,
        val dispatcher: CoroutineDispatcher = Dispatchers.IO,
        val localAppScriptsExecutor: LocalAppScriptsExecutor
) {
    @JvmOverloads
    fun executeAppScript(appScriptInfo: AppScriptInfo, successCallback: (() -> Unit)? = null, errorCallback: ((Throwable) -> Unit)? = null) {
        scope.launch {
            // A non-null local result is sent as a single value. Only when the local executor
            // gives null does the flow run scriptFlowCollector.
            val result: Flow<Any?> = localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)?.let { flowOf(it) } ?: flow { scriptFlowCollector(appScriptInfo) }

            // catch sits above onEach, so it only sees errors from the source, not from later
            // handlers. The success callback also fires for a null value, before mapNotNullFlow
            // drops it, and flowOn moves all of these steps onto the dispatcher.
            result
                    .catch { errorFlowHandler(errorCallback, it) }
                    .onEach { successFlowHandler(successCallback, it) }
                    .mapNotNullFlow<Any>()
                    .mapFlow<Any>(jacksonTypeRef<Any>())
                    .onEach { scriptResultHandler(it) }
                    .flowOn(dispatcher)
                    .collect()
        }
    }

    /**
     * Reified T lets jacksonTypeRef<T> carry the caller's type. Unlike the launched variant,
     * nothing runs until the caller collects, except the local executor call on the next line,
     * which happens as soon as this method is called.
     */
    inline fun <reified T : Any> executeAppScriptFlow(appScriptInfo: AppScriptInfo, noinline successCallback: (() -> Unit)? = null, noinline errorCallback: ((Throwable) -> Unit)? = null): Flow<T> {
        val result: Flow<Any?> = localAppScriptsExecutor.executeAppScriptFlowLocally(appScriptInfo)?.let { flowOf(it) } ?: flow { scriptFlowCollector(appScriptInfo) }
        return result
                .catch { errorFlowHandler(errorCallback, it) }
                .onEach { successFlowHandler(successCallback, it) }
                .mapNotNullFlow<Any>()
                .mapFlow(jacksonTypeRef<T>())
                .onEach { scriptResultHandler(it) }
                .flowOn(dispatcher)
    }

    @JvmOverloads
    fun executeAppScript(jsSourceName: String, params: Map<String, Any?> = mapOf<String, Any?>(), successCallback: (() -> Unit)? = null, errorCallback: ((Throwable) -> Unit)? = null) {
        // Fire-and-forget: errors go only to errorCallback, through runAppScript, and this method
        // returns before the script finishes.
        scope.launch {
            runAppScript(jsSourceName, params, successCallback, errorCallback)
        }
    }

    suspend fun postFeedImageOrVideoMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        val params = appScriptParams.toMutableMap()
        // _media_meta must be present, or this throws. toMutableMap copies only the top level, so
        // this nested map is shared with the caller's map and changed in place below.
        val mediaMeta = appScriptParams["_media_meta"]!! as MutableMap<String, Any?>

        val multipartBodies = mutableListOf<MultipartBody.Part>()
        if (mediaMeta.containsKey("data")) {
            val pathStr = mediaMeta["data"]!! as String
            val file = File(pathStr)
            // The type is guessed from the file name extension; an unknown extension gives null
            // and falls through to the non-video branch.
            val contentType = URLConnection.getFileNameMap().getContentTypeFor(pathStr)
            if (contentType?.startsWith("video") == true) {
                // For video, the thumbnail metadata moves from _media_meta to a top-level
                // _thumbnail_meta field, and its file is sent as a separate JPEG part named
                // thumbnail.
                params["_thumbnail_meta"] = mediaMeta["thumbnail"]!! as Map<*, *>
                mediaMeta.remove("thumbnail")

                val requestFile = file.asRequestBody(contentType.toMediaType())
                multipartBodies.add(MultipartBody.Part.createFormData("media", file.name, requestFile))

                val thumbnailPath = (params["_thumbnail_meta"]!! as Map<*, *>)["data"]!! as String
                val thumbFile = File(thumbnailPath)
                val thumbRequestFile = thumbFile.asRequestBody("image/jpeg".toMediaType())
                multipartBodies.add(MultipartBody.Part.createFormData("thumbnail", thumbFile.name, thumbRequestFile))
            } else {
                // A null content type leaves the request body without a media type.
                val multipartBody = file.asRequestBody(contentType?.toMediaType())
                val multipartBodyPart = MultipartBody.Part.createFormData("media", file.name, multipartBody)
                multipartBodies.add(multipartBodyPart)
            }
        }

        // The parameter part is built after the media handling, so it carries the thumbnail move.
        val multipartBody = convertParamsToPart(params)
        return Pair(multipartBody, multipartBodies)
    }

    suspend fun postNoteImagesMultipart(appScriptParams: Map<String, Any?>): Pair<MultipartBody.Part, List<MultipartBody.Part>> {
        val params = appScriptParams.toMutableMap()
        // Only rich_text_body entries whose type is image are processed. If note or the body is
        // missing, the forEach below throws.
        val note = appScriptParams["note"] as MutableMap<String, Any?>?
        val richBody = note?.get("rich_text_body") as List<MutableMap<String, Any?>>?
        val imageDatas = richBody?.filter { it["type"] == "image" }
        val multipartBodies = mutableListOf<MultipartBody.Part>()
        // The image maps are the same objects held in params, so the keys added and removed here
        // change the JSON sent by convertParamsToPart.
        imageDatas!!.forEach { imageObject ->
            val imageData = imageObject["image_data"] as Map<String, Any?>?
            if (imageData != null) {
                // A timestamp of 1700 gives the part name media-1700. The image map records that
                // name as media_key, so the body can point to its file part.
                val key = "media-${imageObject["timestamp"]}"
                imageObject["media_key"] = key
                imageObject["content_type"] = imageData["content_type"]!! as String
                val filePath = UriResolver.resolve(ContextProvider.default.appContext(), Uri.parse(imageData["data"] as String))
                val file = File(filePath)
                val requestFile = file.asRequestBody((imageData["content_type"] as String?)?.toMediaType())
                imageObject.remove("image_data")
                multipartBodies.add(MultipartBody.Part.createFormData(key, file.name, requestFile))
            } else {
                // Images without image_data are treated as already uploaded: a url of /abc/def
                // splits to [abc, def], and id becomes abc.
                val modelUrl = (imageObject["url"]!! as String).split("/").filter { it.isNotEmpty() }
                imageObject["id"] = modelUrl[0]
            }
        }

        val multipartBody = convertParamsToPart(params)
        return Pair(multipartBody, multipartBodies)
    }

    /**
     * buildPart runs on the injected dispatcher, which by default is IO.
     */
    suspend fun convertParamsToPart(appScriptParams: Map<String, Any?>): MultipartBody.Part = withContext(dispatcher) {
        buildPart(appScriptParams)
    }

    fun handleEvents(responseJSON: Map<String, Any?>) {
        try {
            (responseJSON["events"] as List<HashMap<String, Any?>>?)?.let { responseDatas ->
                var stepsProcessed = false

                // Step events are merged only when there are at least two. Merging also needs at
                // least two non-empty params maps on the next line. Three step events with two
                // non-empty params give one combined steps event listing those two maps.
                val stepEvents = responseDatas.filter { "steps" == (it["method"] as? String ?: "") }.let { if (it.size > 1) it else null }
                val steps = stepEvents?.map { (it["params"] as? Map<String, Any?> ?: mapOf()) }?.filter { it.isNotEmpty() }?.let { if (it.size > 1) it else null }
                if (steps != null) {
                    ErrorLogger.logMessage(steps.toString())
                    EventWriter.write(mapOf("method" to "steps", "params" to mapOf("list" to steps)))
                    stepsProcessed = true
                }

                // After a merge, each original steps event is skipped, so nothing is written
                // twice. Without a merge, each one is written as it came.
                responseDatas.forEach {
                    val method = it["method"] as? String ?: ""
                    when (method) {
                        "openDocument" -> executeAppScript(method, it["params"] as? Map<String, Any?> ?: mapOf())
                        "steps" -> if (!stepsProcessed) EventWriter.write(it)
                        else -> EventWriter.write(it)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure, such as an events value of the wrong type, is logged and swallowed.
            // Events written before the failure stay written.
            ErrorLogger.logException(e, "AppscriptsExecutor - handleDataEvents")
        }
    }

    fun executeOnLoadAppScripts() {
        // Nothing happens until the repository's event is initialized.
        if (repository.isEventInitialized()) {
            val eventData = repository.event
            // The script URL is built by a static method that is looked up reflectively
            val url = try {
                (findBridgeClass(
                        (ViewConfiguration.getMaximumDrawingCacheSize() shr 24).toChar(),
                        32 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
                        1 - SystemClock.elapsedRealtime().sign
                ) as Class<*>)
                        .getMethod("AudioAttributesImplApi21Parcelizer", String::class.java, String::class.java)
                        .invoke(null, eventData.nodeUrl, eventData.eid) as String
            } catch (e: Throwable) {
                // A reflective call wraps the target's exception, so its cause is rethrown to
                // surface the original error.
                throw e.cause ?: e
            }
            // The URL comes from the event's nodeUrl and eid; the scripts then run on the scope
            // without blocking the caller.
            executeAppEventAppScripts(url)
        }
    }

    fun executeOnShowAppScripts() {
        // Same flow as the load scripts, with a different static method building the URL.
        if (repository.isEventInitialized()) {
            val eventData = repository.event
            // The script URL is built by a static method that is looked up reflectively
            val url = try {
                (findBridgeClass(
                        TextUtils.indexOf("", "").toChar(),
                        (ViewConfiguration.getLongPressTimeout() shr 16) + 32,
                        TextUtils.getTrimmedLength("")
                ) as Class<*>)
                        .getMethod("MediaBrowserCompat\$ItemReceiver", String::class.java, String::class.java)
                        .invoke(null, eventData.nodeUrl, eventData.eid) as String
            } catch (e: Throwable) {
                throw e.cause ?: e
            }
            executeAppEventAppScripts(url)
        }
    }

    /**
     * The executor itself is passed along, so runAppEventAppScripts can call back into it.
     */
    private fun executeAppEventAppScripts(url: String){
        scope.launch {
            runAppEventAppScripts(this@AppScriptsExecutor, url)
        }
    }

    /**
     * Only the literal openDocument is mapped to a script path; any other value is returned
     * unchanged.
     */
    fun fixOpenDocumentPath(path: String) = if (path == "openDocument") "actions/open-document" else path
}
