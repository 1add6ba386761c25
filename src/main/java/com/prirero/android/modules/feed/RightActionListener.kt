/*
 * Applies a successful script button action to a feed block's right-side buttons: the action is
 * matched by order against the block's stored right actions, the matching entry is replaced, and
 * that button's icon and label views are updated on the block view.
 */
package com.prirero.android.modules.feed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.honda.travelhq.R
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import app.ImageLoader

internal class RightActionListener : AppScriptButtonClickListener.OnResult {
    override fun onSuccess(
        viewHolder: BlockCreator.BlockViewHolder?,
        action: AppScriptButton?,
        blockInfo: BlockInfo<*, *>?,
        actions: List<AppScriptButton>
    ) {
        // An action without icon and label has nothing to show
        if (action == null || action.iconUrl == null && action.label == null) {
            return
        }
        // The casts assume an adjustable-size block and a feed view holder; null or another type
        // throws.
        val info = blockInfo!! as AdjustableSizeBlockInfo
        val rightActions: List<AppScriptButton> = info.embeddedBlockData.actions.rightActions
        for (i in 0 until rightActions.size) {
            // Each stored entry is run through the object mapper as AppScriptButton before its
            // order is compared; only the first match is replaced, then the method returns.
            if (TopLevelFeedBlockCreator.objectMapper
                    .convertValue(rightActions[i], AppScriptButton::class.java).order == action.order) {
                // Replace the matching right action and refresh its view
                info.embeddedBlockData.actions.rightActions[i] = action
                val holder = viewHolder!! as TopLevelFeedBlockCreator.FeedViewHolder
                // The view work is posted to the block view; index i ties the stored action to the
                // i-th child of the right-actions container.
                holder.blockView.post {
                    val iconView = holder.mRightActions.getChildAt(i).findViewById<ImageView>(R.id.ivActionIcon)
                    // An empty or null URL or label hides that view, so an action with only a
                    // label shows no icon.
                    if (!TextUtils.isEmpty(action.iconUrl)) {
                        iconView.setVisibility(View.VISIBLE)
                        ImageLoader.loadImage(action.iconUrl, iconView)
                    } else {
                        iconView.setVisibility(View.GONE)
                    }
                    val labelView = holder.mRightActions.getChildAt(i).findViewById<TextView>(R.id.tvActionLabel)
                    if (!TextUtils.isEmpty(action.label)) {
                        labelView.setText(action.label)
                        labelView.setVisibility(View.VISIBLE)
                    } else {
                        labelView.setVisibility(View.GONE)
                    }
                }
                return
            }
        }
    }

    override fun onError(error: Throwable, viewHolder: BlockCreator.BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
        // A failed action leaves the current buttons unchanged
    }
}
