/*
 * Converts raw session rows into rich sessions and updates the fragment with them, in order:
 * stored list, pagination pages, view states, then filter choices built from all days' data.
 * fragment.navDoc must be set and must be a RenderableNavDoc, or the first line throws.
 */
package com.prirero.android.fragments

import android.view.View
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.models.navdoc.SessionsNavDoc
import common.SessionRows
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.toList

internal class SessionsLoadLambda(
    private val fragment: SessionsNavFragment,
    private val rows: List<Map<String, Any?>>
) {
    suspend operator fun invoke() {
        val renderableNavDoc = fragment.navDoc!! as RenderableNavDoc
        // A loader error is reported and ends the flow, so toList keeps only the sessions emitted
        // before the failure.
        val richSessionList = SessionRows.Loader(renderableNavDoc, rows)
                .load(Dispatchers.IO)
                .catch { FlowErrorHandlerLambda()(it) }
                .toList()

        fragment.addSessionsInList(richSessionList)


        val paginationTemplates = fragment.navDoc!!.renderInfo.paginationTemplates

        SessionsNavFragment.PagesBuilder(richSessionList, paginationTemplates.title)
            .build()
            ?.let {
                fragment.addInSessionPagesList(it)
                fragment.slideToCurrentDay(paginationTemplates)
                fragment.navView?.hideLoading()
                fragment.navView?.showSessions()
            }

        // The empty state follows the raw rows, not the number of sessions that loaded.
        if (rows.isEmpty()) {
            fragment.navView?.apply {
                hideLoading()
                showEmptyState()
            }
        } else {
            fragment.navView?.apply {
                hideEmptyState()
            }
        }

        fragment.loadAndBuildFiltersChoices(true, fragment.allDaysSessionData)
    }
}
