package com.prirero.android.offline.sessiondetails

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.prirero.android.models.agenda.RegularAgendaRowInfo
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Holds the session the offline session details screen shows, from its arguments. */
class SessionDetailsViewModel(details: SessionDetails?) : ViewModel() {

    /** What the screen shows; all null when no session was given. */
    data class UiState(
        val id: String? = null,
        val date: String? = null,
        val title: String? = null,
        val time: String? = null,
        val subtitle: String? = null,
        val tags: List<RegularAgendaRowInfo.Tag>? = null,
        val isRegistered: Boolean? = null,
        val description: String? = null,
        val inlineImages: List<String>? = null
    )

    private val state = MutableStateFlow(
        details?.let {
            UiState(
                id = it.id,
                date = it.date,
                title = it.title,
                time = it.time,
                subtitle = it.subtitle,
                tags = it.tags,
                isRegistered = it.isRegistered,
                description = it.description,
                inlineImages = it.thumbnails
            )
        } ?: UiState()
    )

    val sessionDetails: StateFlow<UiState> = state.asStateFlow()

    /** Builds the view model from the fragment's arguments (SessionDetailsFragment.ARGS_SESSION_DETAILS). */
    class Factory(owner: SavedStateRegistryOwner, arguments: Bundle?) :
        AbstractSavedStateViewModelFactory(owner, arguments) {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
            SessionDetailsViewModel(handle.get<SessionDetails>(SessionDetailsFragment.ARGS_SESSION_DETAILS)) as T
    }
}
