/*
 * Binds a master row into its own holder and draws its children inline. Every bind or tap clears
 * the child list and, when the row is expanded, inflates a regular row layout for each child and
 * lets that child bind itself. The expanded flag lives on this row object rather than on the view,
 * so a recycled view shows the state of whichever row it is bound to. The flag is transient, so a
 * serialized row reads back collapsed.
 */
package com.prirero.android.models.agenda

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.fasterxml.jackson.annotation.JsonProperty
import com.honda.travelhq.R
import com.prirero.android.adapters.recyclerviews.AgendaDayRecyclerAdapter
import com.prirero.android.databinding.RowAgendaMasterBinding

/**
 * A session holding other sessions ("children"): the row shows its own times and title, and a tap
 * shows or hides the sessions inside it under it.
 */
class MasterAgendaRowInfo : BaseAgendaRowInfo() {

    @JsonProperty("children")
    var children: List<RegularAgendaRowInfo>? = null
        private set

    /** Whether the sessions inside are shown. */
    @Transient
    private var expanded = false

    /**
     * Kept from the last bind so that onClick can pass it on to the children it inflates.
     */
    private var simpleDayInfo: String = ""

    override fun bindToViewHolder(holder: AgendaDayRecyclerAdapter.BaseAgendaRowViewHolder, position: Int, simpleDayInfo: String) {
        // Any other holder is left untouched.
        if (holder !is AgendaDayRecyclerAdapter.MasterAgendaViewHolder) {
            return
        }
        this.simpleDayInfo = simpleDayInfo
        val binding = holder.binding
        binding.startTime.text = start
        binding.endTime.text = end
        binding.title.text = title
        binding.subtitle.text = subtitle
        binding.subtitle.visibility = if (TextUtils.isEmpty(subtitle)) View.GONE else View.VISIBLE
        binding.progressBar.visibility = View.GONE
        showChildren(binding)
    }

    /** Shows the sessions inside when they were hidden, and hides them when they were shown. */
    fun onClick(binding: RowAgendaMasterBinding) {
        expanded = !expanded
        showChildren(binding)
    }

    private fun showChildren(binding: RowAgendaMasterBinding) {
        // Cleared first, so repeated binds and toggles never stack child rows.
        binding.list.removeAllViews()
        val sessions = children.orEmpty()
        // INVISIBLE keeps the arrow's space in the layout when there are no children; the arrow
        // turns 180 degrees while the row is expanded.
        binding.expandCollapse.visibility = if (sessions.isEmpty()) View.INVISIBLE else View.VISIBLE
        binding.expandCollapse.rotation = if (expanded) 180f else 0f
        if (!expanded || sessions.isEmpty()) {
            binding.list.visibility = View.GONE
            return
        }
        binding.list.visibility = View.VISIBLE
        val inflater = LayoutInflater.from(binding.list.context)
        sessions.forEachIndexed { index, session ->
            val view = inflater.inflate(R.layout.row_agenda_regular, binding.list, false)
            session.bindToViewHolder(AgendaDayRecyclerAdapter.RegularAgendaViewHolder(view), index, simpleDayInfo)
            binding.list.addView(view)
        }
    }
}
