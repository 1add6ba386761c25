/*
 * Sends one app script request to the active event's node and passes the outcome to a flow
 * collector. The public invoke only forwards to collectFlow, which builds the request URL, picks
 * one repository call by the script's post type, and then emits the successful data or throws the
 * error.
 */
package com.prirero.android.appscripts

import o.EventApiClient
import o.activeEvent
import o.getInstance
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.result.NetworkResult
import kotlinx.coroutines.flow.FlowCollector

internal class AppScriptFlowCollector(
    private val executor: AppScriptsExecutor,
    private val appScriptInfo: AppScriptInfo
) {

    /**
     * Marked as an operator so an instance can be called directly with a FlowCollector.
     */
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        collectFlow(collector)
    }

    private suspend fun collectFlow(collector: FlowCollector<Any?>) {
        val prireRoEvent = EventApiClient.getInstance().activeEvent
        val eventUrl = prireRoEvent.nodeUrl
        val eid = prireRoEvent.eid
        val cleanedPath = executor.fixOpenDocumentPath(appScriptInfo.path)
        val appScriptUrl = getAppScriptUrl(eventUrl, eid, cleanedPath)

        // Null params become an empty map, so every branch below gets a non-null map.
        val data = appScriptInfo.params ?: emptyMap()

        // A Loading result falls through without emitting, so the collector receives nothing for
        // it.
        val apiResponse = when (appScriptInfo.postType) {
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_FEED_POST -> {
                executor.postFeedImageOrVideoMultipart(data).let { feedMultiPartBodyPair ->
                    executor.repository.postAppScriptFeedWithMedia(
                        resId = appScriptUrl,
                        files = feedMultiPartBodyPair.first,
                        dataMap = feedMultiPartBodyPair.second
                    )
                }
            }
            AppScriptInfo.AppScriptInfoPostType.MULTIPART_NOTES_POST -> {
                executor.postNoteImagesMultipart(data).let { multiPartBodyPair ->
                    executor.repository.postAppScriptNotesImage(
                        resId = appScriptUrl,
                        files = multiPartBodyPair.first,
                        dataMap = multiPartBodyPair.second
                    )
                }
            }
            else -> {
                // When listParams is non-null, it is sent instead of the params map.
                executor.repository.postAppScript(
                    appScriptUrl,
                    data = appScriptInfo.listParams ?: data
                )
            }
        }

        // Emit the Map or rethrow the error
        when (apiResponse) {
            is NetworkResult.Success -> collector.emit(apiResponse.data)
            is NetworkResult.Error -> throw apiResponse.exception
            is NetworkResult.Loading -> Unit
        }
    }
}
