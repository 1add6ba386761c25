/*
 * Paging load-state adapter that shows a progress bar while loading and hides it for every other
 * state.
 */
package o

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import common.LoadingStateViewHolder
import common.setVisibleOrGone

class LoadingChipAdapter private constructor(retry: (() -> Unit)?) : LoadStateAdapter<RecyclerView.ViewHolder>() {
    constructor() : this(null)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: LoadState): RecyclerView.ViewHolder {
        return LoadingStateViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, data: LoadState) {
        // The cast holds because onCreateViewHolder only creates LoadingStateViewHolder instances.
        val chipHolder = (holder as LoadingStateViewHolder)
        chipHolder.progressBar.setVisibleOrGone(data is LoadState.Loading)
    }
}
