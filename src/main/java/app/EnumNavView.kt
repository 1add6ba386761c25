/*
 * Renders a navigation screen as a vertical list of rows inside a scroll view. The rows are the
 * doc's headers followed by its elements that are not flagged for the nav bar. When banner layout
 * is enabled, the profile row and the theme's nav node are both re-keyed to profile_new_row_nav.
 * RowViewBuilder turns the rows and nav node into views that replace the content container's
 * children, and reload rebuilds the rows before re-theming.
 */
package app

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.honda.travelhq.R
import com.prirero.android.fragments.EnumNavFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.SpotManRowNavDoc
import com.prirero.android.models.navdoc.EnumNavDoc
import com.prirero.android.models.navdoc.RowNavDoc

class EnumNavView(
        frg: EnumNavFragment,
        navDoc: EnumNavDoc,
        root: View
) : BaseNavView<EnumNavDoc, EnumNavFragment>(frg, navDoc, root) {

    inner class ScrollHolder(v: View) : BaseNavView.ViewHolder(v) {
        val scroller: ScrollView = v.findViewById(R.id.scroller)
        val content: LinearLayout = v.findViewById(R.id.content)
    }

    private val holder = ScrollHolder(rootView)
    private val crashLogSerializer = RowViewBuilder(frg)

    override fun viewHolder(): BaseNavView.ViewHolder {
        return holder
    }

    init {
        applyTheme()
    }

    /**
     *  Renders the header rows followed by the rows that are not in the nav bar
     */
    fun renderRows() {
        var nav: JsonNode = ThemeHelper.getInstance().getTheme().getNav(navDoc)
        val headers = mutableListOf<RowNavDoc>()
        headers.addAll(navDoc!!.headers)
        val rows = nonNavBarRows(navDoc)

        if (navDoc!!.isBannerLayoutEnabled) {
            profileRows(rows)
            val profileNewRowNav = nav["profilerow_nav"]
            // Copies the profilerow_nav style under the new key so the renamed profile row still
            // finds its theme; set adds the entry to the same nav node and returns it.
            nav = (nav as ObjectNode).set<JsonNode>("profile_new_row_nav", profileNewRowNav)
        }

        headers.addAll(rows)
        val views = crashLogSerializer.buildRows(headers, nav, holder.content)

        // Clearing first keeps repeated reloads from stacking duplicate rows.
        holder.content.removeAllViews()
        views.forEach { holder.content.addView(it) }
    }

    private fun nonNavBarRows(doc: EnumNavDoc?): List<SpotManRowNavDoc> {
        if (doc == null) {
            return emptyList()
        }
        return doc.elements!!.filter { !(it as SpotManRowNavDoc).isInNavBar }
    }

    /**
     * Finds the only row element that has the layout type profilerow_nav
     * and changes its layout type to profile_new_row_nav
     */
    private fun profileRows(list: List<SpotManRowNavDoc>) {
        // singleOrNull yields null when zero or several rows match, so the type is changed only
        // when exactly one profilerow_nav row exists.
        list.singleOrNull { it.renderInfo.rowNavRenderType.equals("profilerow_nav", ignoreCase = false) }?.renderInfo?.rowNavRenderType = "profile_new_row_nav"
    }

    override fun applyTheme() {
        super.applyTheme()
        val nav = ThemeHelper.getInstance().getTheme().getNav(navDoc)
        Themer.applyBackground("view", holder.scroller, nav, ContrastModeColor.Background4)
    }

    override fun reload() {
        // Rows are rebuilt before the theme is reapplied.
        super.reload()
        renderRows()
        applyTheme()
    }
}
