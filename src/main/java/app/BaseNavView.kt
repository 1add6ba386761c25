/*
 * Lets a nav view supply its holder through viewHolder and route refresh to reload. reload does
 * nothing unless a subclass overrides it.
 */
package app

import android.view.View
import com.prirero.android.fragments.CoreFragment
import com.prirero.android.models.navdoc.NavDoc
import o.NavView

/**
 * A nav view whose views are held by a [ViewHolder] and that draws itself again on [reload]
 * (a refresh of the screen reloads it).
 */
abstract class BaseNavView<ND : NavDoc, F : CoreFragment>(frg: F, navDoc: ND?, root: View) :
    NavView<ND, F>(frg, navDoc, root) {

    /** The views of the layout, found once in its root. */
    open class ViewHolder(v: View) : NavView.Holder(v)

    abstract fun viewHolder(): ViewHolder

    /**
     * The base view asks for its holder through getHolder; the subclass's viewHolder answers.
     */
    override fun getHolder(): NavView.Holder = viewHolder()

    /** Draws the screen again from its doc. */
    open fun reload() {
    }

    override fun refresh() {
        // A refresh of the screen always ends in reload.
        reload()
    }
}
