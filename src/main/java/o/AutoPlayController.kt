/*
 * Decides which list item auto-plays once scrolling settles. The scroll listener calls
 * updatePlayback on idle, which reads the visible adapter range, picks the first view holder that
 * is AutoPlayable and reports itself playable, then stops the old holder and starts the new one.
 * The chosen holder is held only weakly in currentProvider. PlaybackRepository must be set up
 * before any scroll settles, or updatePlayback throws.
 */
package o

import java.lang.ref.WeakReference

class AutoPlayController {
    /**
     * Reused buffer for staggered-grid position queries, created lazily with one slot because only
     * single-span grids are handled.
     */
    private lateinit var spanIndices: IntArray

    /**
     * Weak, so a recycled holder can be collected; get() may return null, which counts as nothing
     * playing.
     */
    var currentProvider: WeakReference<AutoPlayable?> = WeakReference(null)

    val scrollListener = object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)

            if (newState == androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
                updatePlayback(recyclerView)
            }
        }
    }

    // Starts the first playable item in the visible range and stops the one that was playing before.
    fun updatePlayback(recyclerView: androidx.recyclerview.widget.RecyclerView) {
        val playbackState = PlaybackRepository.getInstance()?.playbackState
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        // While auto-play is paused nothing is stopped or started, so the current holder keeps
        // whatever state it has.
        if (playbackState.isAutoPlayPaused) {
            return
        }

        val layoutManager = recyclerView.layoutManager ?: return

        var firstVisiblePosition = androidx.recyclerview.widget.RecyclerView.NO_POSITION
        var lastVisiblePosition = androidx.recyclerview.widget.RecyclerView.NO_POSITION

        if (layoutManager is androidx.recyclerview.widget.LinearLayoutManager) {
            firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
            lastVisiblePosition = layoutManager.findLastVisibleItemPosition()
        } else if (layoutManager is androidx.recyclerview.widget.StaggeredGridLayoutManager) {
            // Multi-span grids and other layout managers leave both positions at NO_POSITION, so
            // the guard below returns early.
            if (layoutManager.spanCount == 1) {
                if (!::spanIndices.isInitialized) {
                    spanIndices = IntArray(layoutManager.spanCount)
                }

                firstVisiblePosition = layoutManager.findFirstVisibleItemPositions(spanIndices).firstOrNull() ?: -1
                lastVisiblePosition = layoutManager.findLastVisibleItemPositions(spanIndices).firstOrNull()
                        ?: androidx.recyclerview.widget.RecyclerView.NO_POSITION
            }
        }

        if (firstVisiblePosition < 0 || lastVisiblePosition < 0 || lastVisiblePosition < firstVisiblePosition) {
            return
        }

        // Scans in adapter order and skips positions with no bound holder; for example, visible
        // 3..6 with only position 5 playable yields holder 5.
        val firstPlayableCard: AutoPlayable? = (firstVisiblePosition..lastVisiblePosition).firstNotNullOfOrNull {
            val viewHolder = recyclerView.findViewHolderForAdapterPosition(it)

            if (viewHolder is AutoPlayable && viewHolder.isPlayable()) {
                viewHolder
            } else {
                null
            }
        }

        // The old holder is stopped before the new one starts; if nothing playable is visible, the
        // shared current item is cleared and listeners are notified instead.
        if (currentProvider.get() != firstPlayableCard) {
            currentProvider.get()?.stop()
            currentProvider = WeakReference(firstPlayableCard)
            currentProvider.get()?.start() ?: (PlaybackRepository.getInstance()?.playbackState
                ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")).run {
                currentItem = null
                notifyChanged()
            }
        } else if (currentProvider.get() == firstPlayableCard && firstPlayableCard?.isStopped() == true) {
            currentProvider.get()?.start()
        }
    }
}
