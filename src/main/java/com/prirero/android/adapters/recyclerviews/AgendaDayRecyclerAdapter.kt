/*
 * Shows a day's agenda rows from paged data, picking each row's layout from its rowType and using
 * that layout resource id as the view type. onCreateViewHolder inflates that id and wraps it in
 * the matching holder. Each row info then binds itself into the holder through bindToViewHolder,
 * together with simpleDayInfo. A click calls a master row's onClick; for other rows it opens
 * session details when offline, or runs the row's actions when online.
 */
package com.prirero.android.adapters.recyclerviews

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.honda.travelhq.R
import com.prirero.android.databinding.RowAgendaBannerBinding
import com.prirero.android.databinding.RowAgendaMasterBinding
import com.prirero.android.databinding.RowAgendaRegularBinding
import com.prirero.android.fragments.agenda.BaseAgendaRowInfoDiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo
import com.prirero.android.models.agenda.MasterAgendaRowInfo
import com.prirero.android.offline.sessiondetails.SessionDetailsFragment
import o.ActionHandler
import androidx.paging.PagingDataAdapter as BaseListAdapter
import androidx.navigation.Navigation as NavigationLookup

/**
 * isInOfflineMode decides, for non-master rows, between navigating to session details and running
 * the row's actions. simpleDayInfo is passed to every bind and to the details arguments.
 */
class AgendaDayRecyclerAdapter(
    private val isInOfflineMode: Boolean,
    private val simpleDayInfo: String,
) : BaseListAdapter<BaseAgendaRowInfo, AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder>(
        BaseAgendaRowInfoDiffUtil(),
    ) {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): BaseAgendaRowViewHolder {
        // viewType is always a layout resource id from getItemViewType, so it can be inflated
        // directly.
        val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)

        return when (viewType) {
            R.layout.row_agenda_regular -> RegularAgendaViewHolder(view)
            R.layout.row_agenda_master -> MasterAgendaViewHolder(view)
            R.layout.row_agenda_banner -> BannerAgendaViewHolder(view)
            else -> RegularAgendaViewHolder(view)
        }
    }

    override fun onBindViewHolder(
        holder: BaseAgendaRowViewHolder,
        position: Int,
    ) {
        // getItem returns null for a placeholder that is not loaded yet. Such a row is left
        // unbound and gets no click listener.
        val info = getItem(position) ?: return

        info.bindToViewHolder(holder, position, simpleDayInfo)

        // The listener is set again on every bind, replacing the one from the holder's previous
        // row, so it always acts on the current info.
        holder.itemView.setOnClickListener {
            // The cast relies on every row with rowType "master" being a MasterAgendaRowInfo. Any
            // other class throws ClassCastException here.
            if (holder is MasterAgendaViewHolder) {
                (info as MasterAgendaRowInfo).onClick(holder.binding)
            } else {
                if (isInOfflineMode) {
                    // Details arguments are built from the row and the day info and stored as a
                    // Parcelable under ARGS_SESSION_DETAILS for the details destination.
                    val bundle = Bundle().apply {
                        putParcelable(
                            SessionDetailsFragment.ARGS_SESSION_DETAILS,
                            SessionDetailsFragment.createArgs(info, simpleDayInfo) as Parcelable,
                        )
                    }
                    NavigationLookup.findNavController(holder.itemView).navigate(
                        R.id.to_fragment_session_details,
                        bundle,
                        null,
                        null,
                    )
                } else {
                    // When online, a row with null actions does nothing on click. Otherwise each
                    // action map is copied into a HashMap and handed to ActionHandler in list
                    // order.
                    info.actions?.let {
                        it.forEach { action ->
                            val actionMap = HashMap(action)
                            ActionHandler.handle(actionMap)
                        }
                    }
                }
            }
        }
    }

    /**
     * A null placeholder item, or any rowType other than "master" and "banner", maps to the
     * regular layout.
     */
    override fun getItemViewType(position: Int): Int {
        val info = getItem(position)
        return when (info?.rowType) {
            "master" -> R.layout.row_agenda_master
            "banner" -> R.layout.row_agenda_banner
            else -> R.layout.row_agenda_regular
        }
    }

    /**
     * Binding contract whose signature matches the bindToViewHolder call made for every loaded row
     * in onBindViewHolder.
     */
    interface AgendaBinder {
        fun bindToViewHolder(
            viewHolder: BaseAgendaRowViewHolder,
            position: Int,
            simpleDayInfo: String,
        )
    }

    /**
     * Common base so one adapter can hold all three holder kinds. Each subclass binds its
     * generated view binding once, when the holder is created.
     */
    open class BaseAgendaRowViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    class RegularAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaRegularBinding.bind(itemView)
    }

    class MasterAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaMasterBinding.bind(itemView)
    }

    class BannerAgendaViewHolder(itemView: View) : BaseAgendaRowViewHolder(itemView) {
        val binding = RowAgendaBannerBinding.bind(itemView)
    }
}
