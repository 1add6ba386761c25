/*
 * Image-loader callback that adds one navigation-bar action to a menu once its icon has loaded.
 * The item gets the given order and tint, and a click listener bound to the fragment and the
 * action.
 */
package com.prirero.android.fragments.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import com.prirero.android.models.actions.NavigationBarAction
import util.ImageLoader
import common.MenuItemOnMenuItemClickListener

class NavFrgMenuTarget internal constructor(
    private val menu: Menu,
    private val order: Int,
    private val action: NavigationBarAction,
    private val tint: ColorStateList, private val fragment: NavFrg<*>
) : ImageLoader.Listener() {
    /**
     * This also runs with a null resource, in which case the item is added without an icon.
     */
    override fun onLoadingComplete(resource: Drawable?) {
        val tmp = menu.add(Menu.NONE, Menu.NONE, order, action.title)
        tmp.iconTintList = tint
        tmp.icon = resource
        // Falls back to the action's path when it has no title, so the item still has a label.
        if (action.title == null) {
            tmp.title = action.path
        } else {
            tmp.title = action.title
        }

        tmp.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        tmp.setOnMenuItemClickListener(
            MenuItemOnMenuItemClickListener(
                fragment,
                action
            )
        )
    }

}
