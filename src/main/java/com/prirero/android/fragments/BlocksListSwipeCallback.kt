/*
 * Adds swipe actions to the rows of a block list: each row's block data may carry swipe actions,
 * and those decide which directions a row can be swiped, what colour and icon show under it, and
 * which app script runs when a swipe completes. getSwipeDirs runs before any drawing and lazily
 * loads one background and one icon per side. onChildDraw paints them while the row moves, and
 * onSwiped runs the matching action through the shared script executor. The icons arrive later
 * through the icon callbacks, which write leftIcon and rightIcon back on this instance.
 */
package com.prirero.android.fragments

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.models.block.SwipeAction
import androidx.recyclerview.widget.ItemTouchHelper
import common.AppScriptsProvider as GlobalDeps
import common.IconLoader
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Built with no drag or swipe directions, so a row without swipe actions cannot be swiped.
 */
class BlocksListSwipeCallback internal constructor(private val fragment: BlocksListNavFragment) :
    ItemTouchHelper.SimpleCallback(0, 0) {
    private var leftBackground: ColorDrawable? = null
    private var rightBackground: ColorDrawable? = null
    // Set by the icon loading callbacks
    internal var leftIcon: Drawable? = null
    internal var rightIcon: Drawable? = null
    /**
     * Eight and 48 density-independent pixels; at density 2.0 these are 16 and 96 pixels. The icon
     * is requested at iconSize square but drawn at its intrinsic size.
     */
    private val iconMargin = (Resources.getSystem().displayMetrics.density * 8f).toInt()
    private val iconSize = (Resources.getSystem().displayMetrics.density * 48f).toInt()
    /**
     * Atomic getAndSet makes each side load at most once per instance. Later rows reuse the first
     * style, even if their own colours differ.
     */
    private val leftLoaded = AtomicBoolean(false)
    private val rightLoaded = AtomicBoolean(false)

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // Disabled while an item is being swiped
        fragment.navView?.getContentView()?.isEnabled = actionState != 1
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Starts from 0, since the constructor set no swipe directions.
        var flags = super.getSwipeDirs(recyclerView, viewHolder)
        val actions = swipeActionsFor(viewHolder) ?: return flags
        // ANY enables both sides and styles both alike. Any RIGHT or LEFT entries after it only
        // add the flag again, because that side is already marked loaded.
        actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
            loadLeft(it.backgroundColor, it.icon, it.iconTint)
            loadRight(it.backgroundColor, it.icon, it.iconTint)
            flags = ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        }
        actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }?.let {
            loadRight(it.backgroundColor, it.icon, it.iconTint)
            flags = flags or ItemTouchHelper.RIGHT
        }
        actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }?.let {
            loadLeft(it.backgroundColor, it.icon, it.iconTint)
            flags = flags or ItemTouchHelper.LEFT
        }
        return flags
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        // The background is drawn before super, which shifts the row by dX, so the row slides over
        // the colour it reveals.
        val itemView = viewHolder.itemView
        // Draw the swipe action background
        if (dX > 0) {
            rightBackground?.apply {
                this.setBounds(itemView.left, itemView.top, itemView.left + dX.toInt(), itemView.bottom)
                this.draw(c)
            }
        } else {
            leftBackground?.apply {
                // A left swipe has negative dX: with right at 1080 and dX -300, the colour fills
                // 780 to 1080. When dX is 0 the width is zero.
                this.setBounds(itemView.right + dX.toInt(), itemView.top, itemView.right, itemView.bottom)
                this.draw(c)
            }
        }

        // Draw the swipe action icon, vertically centred
        if (dX > 0) {
            rightIcon?.apply {
                val iconLeft = itemView.left + iconMargin
                val iconRight = itemView.left + iconMargin + intrinsicWidth
                // With top 100, bottom 300 and icon height 96, iconTop is 100 + (200 - 96) / 2 =
                // 152.
                val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconBottom = iconTop + intrinsicHeight
                setBounds(iconLeft, iconTop, iconRight, iconBottom)
                draw(c)
            }
        } else {
            leftIcon?.apply {
                val iconLeft = itemView.right - iconMargin - intrinsicWidth
                val iconRight = itemView.right - iconMargin
                val iconTop = itemView.top + (itemView.bottom - itemView.top - intrinsicHeight) / 2
                val iconBottom = iconTop + intrinsicHeight
                setBounds(iconLeft, iconTop, iconRight, iconBottom)
                draw(c)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    /**
     * Dragging is off, so rows never move position.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder) = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // The row's position is reset before the action runs, even when the row has no actions.
        fragment.resetPosition.invoke(viewHolder)
        val actions = swipeActionsFor(viewHolder) ?: return
        val executor = GlobalDeps.getAppScriptsExecutor()
        // An ANY action takes priority and returns, so per-direction actions never run once it
        // exists.
        actions.firstOrNull { it.direction == SwipeAction.Direction.ANY }?.let {
            executor.executeAppScript(it.action, { fragment.onSwipeActionResult(null) })
            return
        }
        // Every direction other than RIGHT runs the LEFT action.
        if (direction == ItemTouchHelper.RIGHT) {
            actions.firstOrNull { it.direction == SwipeAction.Direction.RIGHT }?.let {
                executor.executeAppScript(it.action, { fragment.onSwipeActionResult(null) })
            }
        } else {
            actions.firstOrNull { it.direction == SwipeAction.Direction.LEFT }?.let {
                executor.executeAppScript(it.action, { fragment.onSwipeActionResult(null) })
            }
        }
    }

    private fun swipeActionsFor(viewHolder: RecyclerView.ViewHolder): List<SwipeAction>? {
        // A holder that has left the adapter gives NO_POSITION and so has no actions.
        val pos = viewHolder.absoluteAdapterPosition
        val bi = if (pos == RecyclerView.NO_POSITION) {
            null
        } else {
            fragment.adapter.list[pos]
        }
        val data = bi?.embeddedBlockData
        // Returns null for any block whose embedded data isn't MultipleActionBlockData.
        return (data as? MultipleActionBlockData)?.swipeActions
    }

    private fun loadLeft(color: String?, icon: String?, tint: String?) {
        if (!leftLoaded.getAndSet(true)) {
            // A colour that can't be resolved falls back to transparent, the tint to white.
            leftBackground = ColorDrawable(fragment.themeHelper.parseColorOrDefault(color, Color.TRANSPARENT))
            // The tint and this instance go to the callback, which is what later sets leftIcon.
            IconLoader.loadIcon(icon, fragment.requireContext(), iconSize, iconSize, LeftIconCallback(fragment.themeHelper.parseColorOrDefault(tint, Color.WHITE), this))
        }
    }

    private fun loadRight(color: String?, icon: String?, tint: String?) {
        if (!rightLoaded.getAndSet(true)) {
            rightBackground = ColorDrawable(fragment.themeHelper.parseColorOrDefault(color, Color.TRANSPARENT))
            IconLoader.loadIcon(icon, fragment.requireContext(), iconSize, iconSize, RightIconCallback(fragment.themeHelper.parseColorOrDefault(tint, Color.WHITE), this))
        }
    }
}
