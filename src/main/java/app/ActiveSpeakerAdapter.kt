/*
 * Shows one full-size row that pairs a top slot, the first unnamed participant, with a main slot
 * for the current speaker, choosing what fills each slot from the animator's embedded flag, who is
 * speaking and how many items there are. setItems stores the list and rebinds position 0, and bind
 * makes the choice. With three or more items and nobody speaking, a coroutine rebinds the main
 * slot every three seconds. The atTop flag gates all rendering and is set by the scroll listener,
 * setItems and adapter detach. The shared selectJob is cancelled before each new choice and on
 * detach.
 */
package app

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.databinding.RowVideoCallActiveSpeakerBinding
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ActiveSpeakerAdapter private constructor(
    private val presenter: CallPresenter,
    internal val animator: SpeakerAnimator,
    internal val localizer: Localizer,
    internal val scope: CoroutineScope,
    val dispatcher: CoroutineDispatcher
) : RecyclerView.Adapter<ActiveSpeakerAdapter.SpeakerViewHolder>() {

    /**
     * True only while position 0 is the first completely visible grid item, or after setItems
     * received at most two items; when false, bind sets the click listener and renders nothing.
     */
    val atTop = AtomicBoolean(true)

    /**
     * Fills the dependencies from AppScoped and uses Dispatchers.IO for the rotation delay.
     */
    constructor(presenter: CallPresenter) : this(
        presenter,
        AppScoped.speakerAnimator(),
        AppScoped.localizer(),
        AppScoped.appScope,
        Dispatchers.IO
    )

    /**
     * Resolved once at construction and shown in place of the name for unnamed items.
     */
    private val youLabel = AppScoped.localizer().localize("conversation_nav.details.you")

    // First unnamed item, i.e. the local participant labelled with youLabel
    private var topItem: SpeakerItem? = null

    init {
        // With stable ids on, the single row always reports the constant id from getItemId.
        setHasStableIds(true)
    }

    private val items = mutableListOf<SpeakerItem>()

    /**
     * Replaces the contents and recomputes topItem, which is null when every item is named. For
     * example, the list [local unnamed, Ann] gives topItem = local user and forces atTop to true.
     * notifyItemChanged(0) leads to onBindViewHolder and then bind.
     */
    fun setItems(list: List<SpeakerItem>) {
        items.clear()
        items.addAll(list)
        topItem = items.firstOrNull { !it.isNamed }
        if(items.size <= 2) {
            atTop.set(true)
        }
        notifyItemChanged(0)
    }


    /**
     * The items are drawn inside this one row, so the adapter never has more than one position.
     */
    override fun getItemCount() = 1

    override fun getItemId(position: Int): Long {
        return -758367951L
    }

    override fun onBindViewHolder(holder: SpeakerViewHolder, position: Int) {
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SpeakerViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_active_speaker, parent, false)
        // Sizes the row to the parent's width and to its height minus vertical padding, so the row
        // fills the visible area.
        view.layoutParams.width = parent.width
        view.layoutParams.height = parent.height - parent.paddingTop - parent.paddingBottom

        return SpeakerViewHolder(view)
    }

    override fun onViewDetachedFromWindow(holder: SpeakerViewHolder) {
        super.onViewDetachedFromWindow(holder)
        // Stops rotation and drops the animator listeners, so a detached view gets no further
        // updates.
        selectJob?.cancel()
        holder.unbind()
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            log("state: $newState")
            if(newState != RecyclerView.SCROLL_STATE_IDLE) return
            if(recyclerView.layoutManager !is GridLayoutManager) return

            // When no item is completely visible this returns -1, which sets atTop to false; the
            // rebind lookup below then finds no holder.
            val firstVisible = (recyclerView.layoutManager as? GridLayoutManager)?.findFirstCompletelyVisibleItemPosition()
            atTop.set(firstVisible == 0)
            log("first: $firstVisible")
            try {
                ((recyclerView.findViewHolderForLayoutPosition(firstVisible ?: return)) as? SpeakerViewHolder)?.bind()
            } catch (ignored: Exception) { }

        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        recyclerView.addOnScrollListener(scrollListener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        recyclerView.removeOnScrollListener(scrollListener)
        // Clearing atTop makes any pending scheduleSelect call stop rescheduling, and cancelling
        // the job ends the current wait.
        atTop.set(false)
        selectJob?.cancel()
    }

    inner class SpeakerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding = RowVideoCallActiveSpeakerBinding.bind(itemView)
        //region Listeners
        private val topListener = object : SpeakerAnimator.Listener {
            override fun onNameChanged(isUnmuted: Boolean) {
                if(!isUnmuted) {
                    binding.topActive.setHiddenForAlpha(0f)
                }
                binding.topName.setMicIcon(isUnmuted)
            }

            override fun onAlphaChanged(alpha: Float) {
                binding.topActive.setHiddenForAlpha(alpha)
            }

            override fun onShortNameChanged(visible: Boolean) {
                binding.topShortName.setVisible(visible)
            }
        }

        /**
         * The main slot has no active indicator, so alpha updates are ignored.
         */
        private val mainListener = object : SpeakerAnimator.Listener {
            override fun onNameChanged(isUnmuted: Boolean) {
                binding.mainName.setMicIcon(isUnmuted)
            }

            override fun onAlphaChanged(alpha: Float) {}

            override fun onShortNameChanged(visible: Boolean) {
                binding.mainShortName.setVisible(visible)
            }
        }
        //endregion

        //region Bind/Unbind
        fun bind() {
            // Drops the old listeners first, so each bind starts from a clean state and no
            // listener is registered twice.
            unbind()
            itemView.setOnClickListener { presenter.actions.onActiveSpeakerClick() }

            if(!atTop.get()) return
            selectJob?.cancel()

            unbind()
            // unbind() clears the click listener: a tap on the row shown at the top toggles the buttons too.
            itemView.setOnClickListener { presenter.actions.onActiveSpeakerClick() }
            binding.apply {
                wrapTopContainer.showIf(animator.embedded || items.size > 1)
                embeddedLabel.showIf(animator.embedded)

                mainContainer.showIf(!animator.embedded)
                mainShortName.showIf(!animator.embedded)
                mainName.showIf(!animator.embedded)
            }

            // The branch order sets priority: embedded beats a speaker, and a speaker beats the
            // size-based cases. For example, three items with nobody speaking reach the else
            // branch; two items put the unnamed one on top and the first named one in main. In
            // that case first throws if no item is named.
            val speakingItem = items.firstOrNull { it.isSpeaking() }
            when {
                animator.embedded -> {
                    topItem?.bindTop()
                    binding.embeddedLabel.setText(localizer.localize("video_calls.embedded.label"))
                }

                speakingItem != null -> {
                    topItem?.bindTop()

                    onSpeakerPicked()
                    speakingItem.bindMain()
                }

                items.size <= 1 -> {
                    topItem?.bindMain()
                }

                items.size == 2 -> {
                    topItem?.bindTop()

                    items.first { it.isNamed }.bindMain()
                    onSpeakerPicked()
                }

                else -> {
                    // Select speaker
                    scheduleSelect()
                }
            }
        }

        /**
         * Clears the click listener along with the listeners, so callers that need taps must set
         * it again afterwards.
         */
        fun unbind() {
            itemView.setOnClickListener(null)
            animator.unregister(topListener)
            animator.unregister(mainListener)
        }
        //endregion

        //region Item Render
        private fun SpeakerItem.bindTop() {
            // The top slot renders animated, while bindMain attaches its view instead of rendering
            // it.
            render(binding.topContainer, animated = true)
            binding.topName.text = if(isNamed) name else youLabel
            binding.topShortName.text = shortName

            visuals.update(topListener, state)
            // The short name is hidden when the item has no video.
            binding.topShortName.setHidden(!hasVideo)

            binding.topName.setCompoundDrawablesRelativeWithIntrinsicBounds(if(this.isUnmuted) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0)
        }

        private fun SpeakerItem.bindMain() {
            attachView(binding.mainContainer)
            binding.mainName.text = if(isNamed) name else youLabel
            binding.mainShortName.text = shortName

            visuals.update(mainListener, state)
            binding.mainShortName.setHidden(!hasVideo)

            binding.mainName.setCompoundDrawablesRelativeWithIntrinsicBounds(if(this.isUnmuted) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0)
        }
        //endregion


        //region Animations and timer
        private fun onSpeakerChanged() {
        }

        private fun onSpeakerPicked() {
        }

        /**
         * Picks the main item in this order: the first speaker, then the first item other than
         * topItem whose state is in its visuals.states, then the first named item. It binds that
         * item, waits 3000 ms and calls itself again. The next call re-checks atTop, so the loop
         * stops when the row leaves the top or the job is cancelled.
         */
        private fun scheduleSelect() {
            unbind()
            itemView.setOnClickListener { presenter.actions.onActiveSpeakerClick() }
            if(atTop.get()) {
                topItem?.bindTop()
                selectJob = scope.launch {
                    val item = items.firstOrNull { it.isSpeaking() }
                        ?: items.firstOrNull { it != topItem && it.visuals.states.contains(it.state) }
                        ?: items.first { it.isNamed }
                    onSpeakerChanged()
                    onSpeakerPicked()
                    item.bindMain()

                    // Only the wait runs on the injected dispatcher; the rebinding resumes in the
                    // scope's own context.
                    withContext(dispatcher) {
                        delay(3000)
                    }
                    scheduleSelect()

                }
            }
        }
        //endregion


        //region Helpers
        private fun View.setVisible(visible: Boolean) {
            setHidden(!visible)
        }

        private fun View.setHiddenForAlpha(alpha: Float) {
            // Hides the view when alpha is exactly 0f and shows it otherwise.
            setHidden(alpha == 0f)
        }

        private fun TextView.setMicIcon(isUnmuted: Boolean) {
            setCompoundDrawablesRelativeWithIntrinsicBounds(if(isUnmuted) 0 else R.drawable.ic_mic_off_mini, 0, 0, 0)
        }
        //endregion

    }

    /**
     * Belongs to the adapter, so it is shared across holders. It holds only the latest rotation,
     * is overwritten by each scheduleSelect call, and is cancelled by bind and by both detach
     * callbacks.
     */
    private var selectJob: Job? = null

}
