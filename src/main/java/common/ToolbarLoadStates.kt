/*
 * Gives Paging's load states other names and a single-state replace. defaultAnchorSet builds the
 * idle set that withAnchor can change one state at a time.
 */
package common

import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.LoadType

/** Nothing loading, more to load on either end (the library's idle states). */
fun defaultAnchorSet(): LoadStates =
    LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(false), LoadState.NotLoading(false))

/**
 * anchorA is refresh, anchorB prepend, anchorC append, the same on both state types.
 */
val LoadStates.anchorA: LoadState get() = refresh
val LoadStates.anchorB: LoadState get() = prepend
val LoadStates.anchorC: LoadState get() = append

/** These states with the state of [type] changed to [state]. */
fun LoadStates.withAnchor(type: LoadType, state: LoadState): LoadStates = when (type) {
    // copy keeps the other two: withAnchor(APPEND, Loading) on the default set keeps refresh and
    // prepend at NotLoading(false) and sets append to Loading. The when lists every LoadType, so
    // it needs no else.
    LoadType.REFRESH -> copy(refresh = state)
    LoadType.PREPEND -> copy(prepend = state)
    LoadType.APPEND -> copy(append = state)
}

val CombinedLoadStates.anchorA: LoadState get() = refresh
val CombinedLoadStates.anchorB: LoadState get() = prepend
val CombinedLoadStates.anchorC: LoadState get() = append
/**
 * The PagingSource's states; never null.
 */
val CombinedLoadStates.secondarySet: LoadStates get() = source
/**
 * The RemoteMediator's states; null when the pager has no mediator.
 */
val CombinedLoadStates.primarySet: LoadStates? get() = mediator
