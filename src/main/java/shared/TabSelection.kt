/*
 * Screens send a TabSelectionEvent through the shared TabSelectionSource, and the bottom bar
 * collects selections. Requests are not stored, so only collectors active at that moment see them.
 */
package shared

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** A request to switch the bottom bar's tab. */
sealed class TabSelectionEvent {
    /** Select the tab with this title. */
    data class SelectByTitle(val title: String) : TabSelectionEvent()

    /** Select the first (home) tab. */
    object SelectFirst : TabSelectionEvent()
}

/** Where screens ask the bottom bar to switch tabs (e.g. the offline menu); the bar's view model listens. */
class TabSelectionSource {
    /**
     * There is no replay, so a request sent while nobody collects is lost; a slow collector can
     * have up to 16 waiting, after which tryEmit fails and the request is dropped.
     */
    private val _selections = MutableSharedFlow<TabSelectionEvent>(extraBufferCapacity = 16)

    val selections: SharedFlow<TabSelectionEvent> = _selections.asSharedFlow()

    /** Opens the tab titled [title]; without a title, the first tab. */
    fun open(title: String?) {
        // open(null) sends the same event as openFirst.
        _selections.tryEmit(if (title == null) TabSelectionEvent.SelectFirst else TabSelectionEvent.SelectByTitle(title))
    }

    fun openFirst() {
        _selections.tryEmit(TabSelectionEvent.SelectFirst)
    }

    companion object {
        @JvmStatic
        val instance = TabSelectionSource()

        @JvmStatic
        fun current(): TabSelectionSource = instance
    }
}

/** Another name callers use for [TabSelectionSource]. */
typealias TabNavigation = TabSelectionSource
