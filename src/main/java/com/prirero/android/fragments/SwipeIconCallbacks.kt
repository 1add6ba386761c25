/*
 * Two IconLoader callbacks that each tint the drawable they receive and store it on a
 * BlocksListSwipeCallback, one as its leftIcon and one as its rightIcon.
 */
package com.prirero.android.fragments

import android.graphics.drawable.Drawable
import common.IconLoader

/** Tints the loaded icon of the actions swiped to the left and keeps it for drawing. */
class LeftIconCallback(
    private val tint: Int,
    private val owner: BlocksListSwipeCallback,
) : IconLoader.Callback() {
    override fun onLoadingComplete(drawable: Drawable?) {
        // mutate() gives the drawable its own state, so the tint does not reach other drawables
        // that share it; a null drawable is still stored, clearing the icon.
        drawable?.mutate()?.setTint(tint)
        owner.leftIcon = drawable
    }
}

/** Tints the loaded icon of the actions swiped to the right and keeps it for drawing. */
class RightIconCallback(
    private val tint: Int,
    private val owner: BlocksListSwipeCallback,
) : IconLoader.Callback() {
    override fun onLoadingComplete(drawable: Drawable?) {
        drawable?.mutate()?.setTint(tint)
        owner.rightIcon = drawable
    }
}
