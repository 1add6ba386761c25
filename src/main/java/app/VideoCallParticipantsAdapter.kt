/*
 * Feeds a two-column grid of video-call participant tiles, diffing by each participant's content
 * state and using hashed ids as stable ids. Binding is gated: the shared shouldBind flag stays
 * false until the attached grid comes to rest with its first completely visible position above
 * zero, and only then do holders fill in name, video and mic state. Attaching installs the span
 * lookup and scroll listener, and detaching removes them and resets the gate. Detached or recycled
 * holders drop their video views and are passed to the visibility tracker.
 */
package app

import androidx.constraintlayout.widget.ConstraintLayout
import util.ViewUtils
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.databinding.RowVideoCallSingleBinding
import java.util.concurrent.atomic.AtomicBoolean

class VideoCallParticipantsAdapter private constructor(
    private val items: ParticipantList,
    private val tracking: VisibilityTracker,
) : ListAdapter<Participant, RecyclerView.ViewHolder>(ParticipantDiffCallback()) {

    /**
     * Secondary constructor takes the visibility tracker from VideoCallViewModel, so callers only
     * supply the list.
     */
    constructor(
        items: ParticipantList,
    ) : this (items, VideoCallViewModel.visibilityTracker())

    /**
     * Shared by the adapter and every holder through the inner class; while it is false,
     * ParticipantViewHolder.bind returns before touching any view.
     */
    val shouldBind = AtomicBoolean(false)
    /**
     * Label shown in place of the display name when a participant's showDisplayName is false.
     */
    private val youLabel = VideoCallViewModel.translations()
        .getString("conversation_nav.details.you")

    init {
        // Stable ids come from getItemId, which hashes each participant's id.
        setHasStableIds(true)
    }

    private var attachedRecycler: RecyclerView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            DebugLog.d("state: $newState")
            // Only the idle state is acted on, so binding runs once a fling or drag has fully
            // stopped rather than on every scroll frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                bindVisible()
            }
        }
    }

    // Holders are only bound once the first item is no longer completely visible.
    private fun bindVisible() {
        attachedRecycler
            ?.let { it.layoutManager as? GridLayoutManager }
            ?.apply {
            val first = findFirstCompletelyVisibleItemPosition()
            val last = findLastVisibleItemPosition()
            DebugLog.d("first: $first, last: $last")
            // findFirstCompletelyVisibleItemPosition gives -1 when no item is fully visible and 0
            // when the top tile is, so both cases leave the gate closed; for example first 3 and
            // last 8 open it and bind positions 3 to 8.
            shouldBind.set(first > 0)
            if (shouldBind.get()) {
                DebugLog.d("binding")
                for (i in first..last) {
                    // Positions with no laid-out holder give null and are skipped, and an
                    // exception from one bind is swallowed so the remaining positions still bind.
                    try {
                        (attachedRecycler
                            ?.findViewHolderForAdapterPosition(i)
                                as? ParticipantViewHolder)
                            ?.bind()
                    } catch (_: Exception) {
                    }
                }
            }
        }
    }

    // The first item and a lone last item span both columns.
    private val spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            if (position == 0) return 2
            // Position p spans both columns when p-1 is a multiple of 2 and is the second-to-last
            // item, so with 6 items position 5 (after 4) is full width and a lone tile never sits
            // in one column.
            return if (isFullSpan(position - 1)) 2 else 1
        }
    }

    private fun isFullSpan(i: Int): Boolean {
        // Worked: itemCount 6, i 4 gives 4 % 2 == 0 and 6 - 5 == 1, so true; with itemCount 7 it
        // is false.
        return itemCount != 0 && i % 2 == 0 && (itemCount - (i + 1) == 1)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only builds ParticipantViewHolder.
        holder as ParticipantViewHolder
        holder.participant = getItem(position)
        // The participant is always stored, but bind draws nothing while the gate is closed;
        // bindVisible later rebinds from this stored value.
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Width is half the parent so two tiles fill a row; a parent 1080 pixels wide gives
        // 540-pixel tiles.
        val view = inflater.inflate(R.layout.row_video_call_single, parent, false)
            .apply { layoutParams.width = parent.width / 2 }
        return ParticipantViewHolder(view).apply {
            (binding.videoContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
                // Video area is half the height inside the padding, less one density-scaled pixel
                // from the system metrics: parent height 1000 with padding 20 top and bottom at
                // density 3 gives 960 / 2 - 3 = 477.
                it.height = (parent.height - parent.paddingBottom - parent.paddingTop) / 2 -
                        (Resources.getSystem().displayMetrics.density * 1f).toInt()
            }
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder as ParticipantViewHolder
        // Clearing the container drops the attached video view; bind re-attaches it through
        // Participant.attachVideo when the tile is bound again.
        holder.binding.videoContainer.removeAllViews()
        tracking.track(holder)
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        holder as ParticipantViewHolder
        // Same cleanup as on detach, since a recycled holder will be rebound to another position.
        holder.binding.videoContainer.removeAllViews()
        tracking.track(holder)
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id.hashCode().toLong()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Kept so bindVisible and the detach path can reach the grid; the span lookup is only
        // installed when the layout manager is a GridLayoutManager.
        attachedRecycler = recyclerView
        (recyclerView.layoutManager as? GridLayoutManager)
            ?.spanSizeLookup = spanSizeLookup
        attachedRecycler?.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        (recyclerView.layoutManager as? GridLayoutManager)
            ?.spanSizeLookup = null
        attachedRecycler?.removeOnScrollListener(scrollListener)
        attachedRecycler = null
        // Resetting the gate means a later attach shows no tile content until the next idle scroll
        // opens it again.
        shouldBind.set(false)
    }

    inner class ParticipantViewHolder(
        view: View,
    ) : RecyclerView.ViewHolder(view), VisibilityTracker.Holder {
        var participant: Participant? = null
        val binding: RowVideoCallSingleBinding = RowVideoCallSingleBinding.bind(view)

        fun bind() {
            if (shouldBind.get().not()) return
            // Set before the null check, so a holder without a participant still triggers a
            // refresh when clicked.
            itemView.setOnClickListener { items.observer.refresh() }
            val it  = participant ?: return
            tracking.track(this)
            binding.name.text = if (it.showDisplayName) it.displayName else youLabel
            Participant.attachVideo(it, binding.videoContainer as ViewGroup)
            // The holder is handed to the participant; the overrides below implement
            // VisibilityTracker.Holder for level, mic and short-name updates.
            it.bind(this)
            bindParticipant(it)
        }

        private fun bindParticipant(participant: Participant) {
            // A zero resource id leaves no start drawable; a muted participant also has the
            // speaking indicator hidden through setLevel(0f).
            val micIcon = if (participant.hasAudio()) 0 else {
                setLevel(0f)
                R.drawable.ic_mic_off_mini
            }
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(micIcon, 0, 0, 0)
            // Initials show only when the participant has no video.
            ViewUtils.setVisible(binding.shortName, !participant.hasVideo())
            binding.shortName.text = participant.shortName
        }

        override fun setLevel(level: Float) {
            // Any non-zero level, negative included, shows the active indicator.
            ViewUtils.setVisible(binding.active, level != 0f)
        }

        override fun setShortNameHidden(hidden: Boolean) {
            ViewUtils.setVisible(binding.shortName, hidden.not())
        }

        override fun setMicState(on: Boolean) {
            val micIcon = if (on) 0 else {
                setLevel(0f)
                R.drawable.ic_mic_off_mini
            }
            binding.name.setCompoundDrawablesRelativeWithIntrinsicBounds(micIcon, 0, 0, 0)
        }
    }

    class ParticipantDiffCallback : DiffUtil.ItemCallback<Participant>() {
        override fun areItemsTheSame(oldItem: Participant, newItem: Participant): Boolean {
            // Items match by equality of the Participant objects, while contents compare
            // contentState(), so a changed state rebinds the same tile.
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Participant, newItem: Participant): Boolean {
            return oldItem.contentState() == newItem.contentState()
        }
    }
}
