/*
 * Binds each choice of a select block to a row of the sheet and reports taps on it. A row shows
 * the choice's title, uses the contrast foreground colour when the helper has an appearance, and
 * shows the icon only when there is one. The list of choices is fixed at construction.
 */
package com.prirero.android.models.block.common.select.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.databinding.BlockSelectableItemBinding
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.models.block.common.select.SelectBlockCreator
import com.prirero.android.models.block.common.select.data.SelectableContent
import util.ImageLoader

/** The choices of a select block in its bottom sheet; a tap picks one. */
class SelectBlockAdapter(
    private val items: List<SelectableContent>,
    private val listener: SelectBlockCreator.SelectBlockItemListener,
    private val contrastModeHelper: ContrastModeHelper,
) : RecyclerView.Adapter<SelectBlockAdapter.ViewHolder>() {

    class ViewHolder(val binding: BlockSelectableItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(BlockSelectableItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.selectableBlockTextView.text = item.title
        if (contrastModeHelper.hasAppearance()) {
            holder.binding.selectableBlockTextView.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1))
        }
        /**
         * Rows are recycled, so both branches set the visibility: a null or empty icon hides the
         * image, and any other value shows it and loads it.
         */
        if (item.icon.isNullOrEmpty()) {
            holder.binding.selectableBlockImageView.visibility = View.GONE
        } else {
            holder.binding.selectableBlockImageView.visibility = View.VISIBLE
            ImageLoader.load(item.icon, holder.binding.selectableBlockImageView)
        }
        /**
         * Set on every bind, so a recycled row hands the listener the choice it shows now.
         */
        holder.itemView.setOnClickListener { listener.onSelectBlockItemSelected(item) }
    }

    override fun getItemCount(): Int = items.size
}
