/*
 * Exposes a paged flow of agenda rows, backed by SessionsPagingSource over the provider, first
 * page and offline flag, and cached in viewModelScope. The Factory hands its three arguments
 * straight to a new view model.
 */
package com.prirero.android.fragments.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import kotlinx.coroutines.flow.Flow

class AgendaDayViewModel(
    val agendaProvider: AgendaProvider,
    val firstPage: Map<String, Any>,
    val isInOfflineMode: Boolean
) : ViewModel() {

    // Page size comes from the first page's "limit", defaulting to 50
    val pageSize: Int = (firstPage["limit"] as? Int) ?: 50

    /**
     * With the default size of 50, prefetch distance is 12 (50 / 4), placeholders are off and the
     * initial load is 50 rows.
     */
    val flow: Flow<PagingData<BaseAgendaRowInfo>> = Pager(PagingConfig(pageSize, pageSize / 4, false, pageSize)) {
        // The pager calls this factory whenever it needs a new source, so each invalidation starts
        // again from the same first page.
        SessionsPagingSource(agendaProvider, firstPage, isInOfflineMode)
    }.flow.cachedIn(viewModelScope)

    class Factory(
        private val agendaProvider: AgendaProvider,
        private val firstPage: Map<String, Any>,
        private val isInOfflineMode: Boolean
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return AgendaDayViewModel(this.agendaProvider, this.firstPage, this.isInOfflineMode) as T
        }
    }
}
