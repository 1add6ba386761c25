/*
 * Shows participants as RecyclerView rows, each holding a (uid, name) pair. Binding a row loads
 * the photo returned by viewModel.requestPaxPhoto, falls back to initials if loading fails, and
 * attaches a click listener. The click listener routes through PaxViewHolder.onItemClick, which
 * updates viewModel.state inside viewModelScope. DiffUtil and stable ids both key off the pair.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.R
import com.prirero.android.databinding.RowVideoCallPaxBinding
import common.hide
import common.show
import kotlinx.coroutines.launch

/**
 * viewModel is read both by onBindViewHolder and, through the adapter reference, by
 * PaxViewHolder.onItemClick.
 */
class PaxListAdapter private constructor(private val viewModel: PaxListViewModel, crashReportsFeature: ViewModelStore) :
    ListAdapter<Pair<String, String>, RecyclerView.ViewHolder>(PaxDiffCallback()) {
    class PaxDiffCallback : DiffUtil.ItemCallback<Pair<String, String>>() {
        /**
         * Both callbacks compare uid and name, so a rename makes DiffUtil treat the row as removed
         * and inserted rather than changed.
         */
        override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }

        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>): Boolean {
            return oldItem.first == newItem.first && oldItem.second == newItem.second
        }
    }

    class PaxViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: RowVideoCallPaxBinding = RowVideoCallPaxBinding.bind(view)

        companion object {
            // If the clicked uid equals the event's pid, only videoView switches. Any other uid
            // also sets videoIsPax and updateResolution, then opens the uid-to-name dialog, all in
            // order within one coroutine.
            fun onItemClick(adapter: PaxListAdapter, pair: Pair<String, String>, v: View) {
                val viewModel = adapter.viewModel
                val uid = pair.first
                val name = pair.second
                when {
                    viewModel.state.event.pid == uid -> {
                        viewModel.viewModelScope.launch {
                            viewModel.state = viewModel.state.copy(videoView = uid)
                        }
                    }
                    else -> {
                        viewModel.viewModelScope.launch {
                            viewModel.state = viewModel.state.copy(videoView = uid)
                            viewModel.state = viewModel.state.copy(videoIsPax = true)
                            viewModel.state = viewModel.state.copy(updateResolution = true)

                            viewModel.uidToNameConversionDialog(uid = uid, name = name, v = v)
                        }
                    }
                }
            }
        }
    }

    /**
     * Public entry point, which supplies a fresh ViewModelStore.
     */
    constructor(viewModel: PaxListViewModel) : this(viewModel, ViewModelStore())

    init {
        // Ids come from getItemId below, which hashes the uid.
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        PaxViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.row_video_call_pax, parent, false))

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        with(holder as PaxViewHolder) {
            // Items are Pair<String, String> where first = uid, second = name
            getItem(position).also {
                // The listener is reassigned on every bind, so a recycled holder always reports
                // the pair it currently shows.
                binding.root.setOnClickListener { v -> PaxViewHolder.onItemClick(this@PaxListAdapter, it, v) }
                // the initials are only shown if the photo fails to load
                binding.paxNameImg.hide()

                viewModel.requestPaxPhoto(activeUid = it.first).let { paxPhoto ->
                    ImageLoader.loadImage(
                        paxPhoto,
                        binding.paxImg,
                        object : ImageLoader.Listener() {
                            override fun onLoadingFailed(e: Exception?) {
                                super.onLoadingFailed(e)
                                // Initials appear only in the failure path, because each bind
                                // hides them first.
                                binding.paxNameImg.show()
                                binding.paxNameImg.text = it.second.toInitials()
                            }
                        }
                    )
                }

                binding.paxName.text = it.second
            }
        }
    }

    /**
     * String.hashCode widened to Long: uid "a" hashes to 97, giving id 97.
     */
    override fun getItemId(position: Int): Long = getItem(position).first.hashCode().toLong()
}
