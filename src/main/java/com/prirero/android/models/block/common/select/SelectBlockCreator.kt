/*
 * Renders a select field block that shows placeholder text. A debounced tap hides the keyboard and
 * opens a bottom sheet that lists the block's items. Choosing an item stores it on the view
 * holder, shows its title and closes the sheet; the item's id becomes the block's input value. The
 * choice is saved to a Bundle and restored from a nested one keyed by the block's input key.
 */
package com.prirero.android.models.block.common.select

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.honda.travelhq.R
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.models.block.common.select.adapter.SelectBlockAdapter
import com.prirero.android.models.block.common.select.adapter.SelectBlockItemDecoration
import com.prirero.android.models.block.common.select.data.SelectContent
import com.prirero.android.models.block.common.select.data.SelectableContent
import com.google.android.material.bottomsheet.BottomSheetDialog
import shared.ContrastModeFactory
import shared.KeyboardUtils
import common.setDebouncedClickListener

class SelectBlockCreator : NewBlockCreator<SelectContent, SelectBlockCreator.SelectBlockViewHolder>() {

    /**
     * Assigned only in showBottomListSheet, so the item listener's dismiss call relies on a sheet
     * having been shown; each tap replaces it with a new dialog.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog
    private val contrastModeHelper = ContrastModeFactory.create()

    override fun setupBlockView() = apply {
        super.setupBlockView()
        setupViewHolder()
    }

    fun setupViewHolder() {
        viewHolder.selectBlockText.text = blockContent.placeHolder
    }

    override fun setupActions() = apply {
        setupListeners()
    }

    fun setupListeners() {
        viewHolder.blockView.setDebouncedClickListener {
            onBlockClicked()
        }
    }

    override fun themeBlockView() = apply {
        // The block background, text and divider take Background3, Foreground1 and Background2; in
        // contrast mode the sheet reuses Background3 and Foreground1.
        Themer.applyBackgroundStyle(viewHolder.blockView, NullNode.instance, ContrastModeColor.Background3)
        Themer.applyForegroundStyle(null, viewHolder.selectBlockText, NullNode.instance, ContrastModeColor.Foreground1)
        Themer.applyBackgroundStyle(viewHolder.selectBlockDivider, NullNode.instance, ContrastModeColor.Background2)
    }

    fun onBlockClicked() {
        hideKeyboard()
        showBottomListSheet(blockContent.listTitle, blockContent.items)
    }

    internal fun hideKeyboard() {
        KeyboardUtils.hideKeyboard(viewHolder.blockView.context, viewHolder.selectBlockText)
    }

    fun showBottomListSheet(title: String, items: List<SelectableContent>) {
        // With no context nothing is shown, and bottomSheetDialog keeps its earlier value or stays
        // unset.
        viewHolder.itemView.context?.let { context ->
            bottomSheetDialog = createBottomSheetDialog(context, title, items, initSelectBlockItemListener())
            bottomSheetDialog.show()
        }
    }

    fun initSelectBlockItemListener(): SelectBlockItemListener {
        return object : SelectBlockItemListener {
            override fun onSelectBlockItemSelected(selectableContent: SelectableContent) {
                // getInputValue and getBundleToRestore later read this stored item; the sheet is
                // dismissed only after the text is updated.
                viewHolder.selectableContent = selectableContent
                updateBlockText(selectableContent.title)
                bottomSheetDialog.dismiss()
            }
        }
    }

    fun createBottomSheetDialog(context: Context, title: String, listOfItems: List<SelectableContent>, listener: SelectBlockItemListener): BottomSheetDialog =
        BottomSheetDialog(context).apply {
            setContentView(R.layout.widget_select_block_item_list_bottom_sheet)
            // The first also sets the rounded background whenever the frame is found; takeIf then
            // stops the chain unless contrast appearance is on, so the tint is applied only in
            // that mode.
            window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                ?.also { it.setBackgroundResource(R.drawable.shape_block_select) }
                ?.takeIf { contrastModeHelper.hasAppearance() }
                ?.also { bottomSheet ->
                    bottomSheet.backgroundTintList = ColorStateList.valueOf(contrastModeHelper.colorFor(ContrastModeColor.Background3))
                }
        }.withTitle(title).withItems(listOfItems, listener)

    /**
     * Sets the title text; its color changes only in contrast mode, otherwise the layout's color
     * stays.
     */
    fun BottomSheetDialog.withTitle(title: String) = apply {
        findViewById<TextView>(R.id.selectableBlockListTitle)
            ?.also { it.text = title }
            ?.takeIf { contrastModeHelper.hasAppearance() }
            ?.also { it.setTextColor(contrastModeHelper.colorFor(ContrastModeColor.Foreground1)) }
    }

    fun BottomSheetDialog.withItems(selectableItems: List<SelectableContent>, selectBlockItemListener: SelectBlockItemListener) = apply {
        val recyclerView = findViewById<RecyclerView>(R.id.selectableBlockListRecyclerView)
        // This local helper shadows the field and is the one the adapter receives.
        val contrastModeHelper = ContrastModeFactory.create()
        val adapter = SelectBlockAdapter(selectableItems, selectBlockItemListener, contrastModeHelper)
        // Each sheet is a newly built dialog, so the decoration is added once per sheet.
        recyclerView?.addItemDecoration(SelectBlockItemDecoration(context))
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(context).apply {
            orientation = RecyclerView.VERTICAL
        }
    }

    fun updateBlockText(text: String) {
        viewHolder.selectBlockText.text = text
    }

    fun setViewHolder(viewHolder: SelectBlockViewHolder) {
        this.viewHolder = viewHolder
    }

    /**
     * Always returns a Bundle with the current item under "selectable", including the default item
     * when nothing was chosen.
     */
    override fun getBundleToRestore(): Bundle? {
        return Bundle().apply {
            putParcelable("selectable", viewHolder.selectableContent)
        }
    }

    override fun restoreFromBundle(bundle: Bundle) {
        // The item is read from a nested bundle keyed "blocks_nav_" plus blockInputKey; if that
        // bundle is absent, nothing is restored.
        val savedBlocks = bundle.getBundle("blocks_nav_$blockInputKey") ?: return

        (savedBlocks.getParcelable<SelectableContent?>("selectable"))
            ?.takeIf { it.id.isNotEmpty() }
            ?.also {
                // An item with an empty id is skipped, so the placeholder stays; otherwise both
                // the stored item and the shown title are restored.
                viewHolder.selectableContent = it
                viewHolder.selectBlockText.text = it.title
            }
    }

    class SelectBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val selectBlockText: TextView = blockView.findViewById(R.id.selectBlockText)
        val selectBlockDivider: View = blockView.findViewById(R.id.selectBlockDivider)
        /**
         * Holds a default item until the user chooses one; getInputValue returns its id.
         */
        var selectableContent = SelectableContent()

        override fun getInputValue(): Any = selectableContent.id
    }

    interface SelectBlockItemListener {
        fun onSelectBlockItemSelected(selectableContent: SelectableContent)
    }
}
