package o

import androidx.paging.LoadType

/**
 * Receives each paging load by its LoadType, plus resets.
 */
interface PagingLoadCallback<Key, Value> {
    fun onLoad(loadType: LoadType, helper: PagingStateHelper<Key, Value>)

    fun onReset(helper: PagingStateHelper<Key, Value>)
}
