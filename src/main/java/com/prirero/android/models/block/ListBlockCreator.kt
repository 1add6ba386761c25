/*
 * Builds a list block: a container block showing a right-hand button and up to a capped number of
 * nested row blocks taken from a source loader. setupBlockView sets the button text, then launches
 * a main-thread coroutine that loads the rows, so the rows appear after setup returns.
 * setupActions shows and wires the button only when actions exist. themeBlockView styles the
 * button and stops the block view itself from being clickable.
 */
package com.prirero.android.models.block

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout

import com.honda.travelhq.R
import com.prirero.android.helpers.Themer
import com.prirero.android.models.ds.SourceLoader

import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import o.CrashReportsFeature
import common.executeActions

class ListBlockCreator :
    ContainerBlockCreator<ListContent, ListBlockCreator.ListBlockViewHolder>() {

    /**
     * The maximum number of rows shown. loadRows sets it to 1 for a single-height block and never
     * restores it, so every later load also shows one row.
     */
    var rowsNumber: Int = 3

    override fun getBlockData(): ListBlockData {
        return super.getBlockData() as ListBlockData
    }

    class ListBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        val blockListContainer: RelativeLayout = blockView.findViewById(R.id.block_list_container)
        val rightButtonView: Button = blockView.findViewById(R.id.block_right_button)
        val rowBlocksContainer: ViewGroup = blockView.findViewById(R.id.list_row_blocks_container)
    }

    override fun setupBlockView(): ListBlockCreator {
        super.setupBlockView()

        val viewHolder = viewHolder!!
        val blockContent = blockContent!!

        viewHolder.rightButtonView.setText(
            optionalRender(blockContent.rightButtonText),
        )

        // setupBlockView returns before the rows exist, and viewHolder must still be set when this
        // coroutine runs.
        CrashReportsFeature.scope.launch(Dispatchers.Main) {
            loadRows()
        }

        return this
    }

    private suspend fun loadRows() {
        // Load Rows for List
        val rowBlocksSourceLoader = rowBlocksSourceLoader
        // Without a loader the container keeps whatever rows it already had.
        if (rowBlocksSourceLoader == null) return


        val rowsFlow = rowBlocksSourceLoader.load<List<ListRowBlockInfo>>(false)
        if (rowsFlow == null) return

        // Only the first emission is used. An empty flow gives null and leaves the rows unchanged.
        val rowBlocks = rowsFlow.firstOrNull()

        if (rowBlocks != null) {
            // The size of the container isn't dispatched unless it changes so a resource needs to be
            // used to determine if only one row block should be used.
            if (isSingleHeightBlock()) {
                rowsNumber = 1
            }

            // For example, 5 rows with rowsNumber 3 keeps indices 0 to 2, while 2 rows are kept as
            // they are.
            val rows = if (rowBlocks.size > rowsNumber) {
                rowBlocks.subList(0, rowsNumber)
            } else {
                rowBlocks
            }

            val rowCreators = buildNestedBlockCreators(rows, viewHolder!!.rowBlocksContainer)

            // The old rows are cleared only after the new creators are built.
            viewHolder!!.rowBlocksContainer.removeAllViews()
            for (rowCreator in rowCreators) {
                val blockView = rowCreator.viewHolder.blockView

                if (isSingleHeightBlock()) {
                    // In a single-height block the one row fills the container.
                    blockView.layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT,
                    )
                }

                viewHolder!!.rowBlocksContainer.addView(blockView)
            }
        }
    }

    protected override fun setupActions(): BlockCreator<*, *, *> {
        // When the actions are null or empty, INVISIBLE hides the button but keeps its layout
        // space.
        if (rightButtonActions != null && rightButtonActions!!.isNotEmpty()) {
            viewHolder!!.rightButtonView.setOnClickListener {
                executeActions(rightButtonActions)
            }
            viewHolder!!.rightButtonView.isClickable = true
            viewHolder!!.rightButtonView.visibility = View.VISIBLE
        } else {
            viewHolder!!.rightButtonView.isClickable = false
            viewHolder!!.rightButtonView.visibility = View.INVISIBLE
        }

        return super.setupActions()
    }

    override fun themeBlockView(): ListBlockCreator {
        super.themeBlockView()

        val directives = blockDirectives
        Themer.themeView("button", viewHolder!!.rightButtonView, directives)

        // We don't want the whole row to be clickable
        viewHolder!!.blockView.isClickable = false

        return this
    }

    // Utils
    override fun isSingleHeightBlock(): Boolean {
        // This compares the measured pixel height with the dimension by exact float equality.
        // Before layout the height is 0.
        return viewHolder!!.blockListContainer.height.toFloat() == viewHolder!!.blockListContainer.context.resources.getDimension(R.dimen.block_list_empty_height)
    }

    val rowBlocksSourceLoader: SourceLoader?
    get() = getBlockData().sourceLoader

    val rightButtonActions: List<String>?
    get() = getBlockData().rightButtonActions



}
