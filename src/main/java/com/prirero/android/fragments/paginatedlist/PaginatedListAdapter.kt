/*
 * Binds the paged rows of a list to views made by the nav doc's row inflater and passes each
 * tapped row to onItemClick. RowDiff lets the paging library tell rows apart as pages arrive.
 */
package com.prirero.android.fragments.paginatedlist

import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowInflater

/**
 * The rows of a paginated list, page by page, drawn by the doc's row inflater in the nav's theme
 * (rows come only for a doc with a row render type, [PaginatedListPagingSource]).
 */
class PaginatedListAdapter(
    private val navDoc: RenderableNavDoc?,
    private val onItemClick: (BaseRowInfo) -> Unit
) : PagingDataAdapter<BaseRowInfo, RowInflater.RowViewHolder>(RowDiff) {

    /**
     * Evaluated on every access: it casts the doc's inflater and sets its theme directives again,
     * and it requires navDoc to be non-null.
     */
    private val inflater: RowInflater<RowInflater.RowViewHolder, BaseRowInfo>
        @Suppress("UNCHECKED_CAST")
        get() = (navDoc!!.inflater as RowInflater<RowInflater.RowViewHolder, BaseRowInfo>).also {
            it.themeDirectives = ThemeHelper.instance.bundledTheme.getNav(navDoc)
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowInflater.RowViewHolder {
        // Read once into a local, so a single getter call both makes the view and wraps it in a
        // holder.
        val inflater = inflater
        return inflater.createViewHolder(inflater.inflateView(parent))
    }

    override fun onBindViewHolder(holder: RowInflater.RowViewHolder, position: Int) {
        val row = getItem(position) ?: return
        val inflater = inflater
        inflater.bindRow(holder, row)
        inflater.styleRow(holder, row)
        // The listener is set again on every bind, so a recycled holder taps the row it now shows.
        holder.itemView.setOnClickListener { onItemClick(row) }
    }

    private object RowDiff : DiffUtil.ItemCallback<BaseRowInfo>() {
        /**
         * Rows with equal render values count as the same row; equal toString output means the
         * content is unchanged.
         */
        override fun areItemsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean =
            oldItem.renderValues == newItem.renderValues

        override fun areContentsTheSame(oldItem: BaseRowInfo, newItem: BaseRowInfo): Boolean =
            oldItem.toString() == newItem.toString()
    }
}
