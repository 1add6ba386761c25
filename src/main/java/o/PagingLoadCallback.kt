/*
 * Receives paging load and reset events along with the current PagingState.
 */
package o

import androidx.paging.LoadType
import androidx.paging.PagingState

interface PagingLoadCallback<Key : Any, Value : Any> {
    fun onLoad(loadType: LoadType, helper: PagingState<Key, Value>)

    fun onReset(helper: PagingState<Key, Value>)
}
