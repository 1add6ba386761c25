/*
 * Tells DiffUtil how to compare agenda rows. Equal ids mean the same row, and full equality
 * decides whether that row's contents changed and must be redrawn.
 */
package com.prirero.android.fragments.agenda

import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.models.agenda.BaseAgendaRowInfo

class BaseAgendaRowInfoDiffUtil : DiffUtil.ItemCallback<BaseAgendaRowInfo>() {
    override fun areItemsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: BaseAgendaRowInfo, newItem: BaseAgendaRowInfo): Boolean {
        return oldItem == newItem
    }
}
