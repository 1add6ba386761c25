/*
 * Sections come from sectionOf for each visible row. isSectionStart and sectionTitle read the
 * visible rows, so they follow the search, the filters and the header filter. The header filter is
 * one more check in accepts, set and cleared by filterByHeader and resetFilterByHeader, and each
 * change works out the visible rows again.
 */
package com.prirero.android.adapters.recyclerviews

import app.SectionedAdapter
import com.prirero.android.fragments.NavFragment
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.SponsorRowInfo
import java.util.Locale

/**
 * The rows of a grouped or indexed "list_nav", in sections: an indexed list is sectioned by the
 * first letter of each row's title ("#" for a title that starts with no letter), a grouped list by
 * the row's group (a sponsor's tier), else like an indexed one. Rows keep their order; a section
 * starts wherever the section changes. The header filters narrow the rows to one section.
 */
open class GroupedListRecyclerAdapter(navDoc: DecoratedNavDoc) :
    FilterableListRecyclerAdapter<BaseRowInfo>(navDoc), SectionedAdapter {

    private var headerFilter: String? = null

    /** The sections of the searched and filtered rows, in the order they come. */
    val sections: Set<String>
        get() = list.filter { super.accepts(it) }.mapTo(LinkedHashSet()) { sectionOf(it) }

    override fun accepts(row: BaseRowInfo): Boolean {
        val header = headerFilter
        // Ignores case: "gold" picks the section "Gold".
        return super.accepts(row) && (header == null || sectionOf(row).equals(header, ignoreCase = true))
    }

    /** Shows only the rows of the section [header]. */
    fun filterByHeader(header: String) {
        headerFilter = header
        invalidate()
    }

    /** Shows the rows of every section again. */
    fun resetFilterByHeader() {
        headerFilter = null
        invalidate()
    }

    /** The section of [row]. */
    open fun sectionOf(row: BaseRowInfo): String {
        if (navDoc.decorationType == NavFragment.DecorationType.GroupedDecoration && row is SponsorRowInfo) {
            // A null or blank tier falls back to the title letter.
            row.tier?.takeIf { it.isNotBlank() }?.let { return it }
        }
        val first = row.title?.trim()?.firstOrNull()
        // Examples: "  apple" gives "A", "3D" gives "#", and an empty title gives "#".
        return if (first != null && first.isLetter()) first.uppercaseChar().toString() else "#"
    }

    override fun isSectionStart(position: Int): Boolean {
        val rows = getVisibleList()
        if (position !in rows.indices) return false
        // Example: titles Apple, Avocado, Banana start sections at 0 and 2.
        return position == 0 || sectionOf(rows[position]) != sectionOf(rows[position - 1])
    }

    override fun sectionTitle(position: Int): String? {
        val rows = getVisibleList()
        // Example: the section "Gold" gets the title "GOLD".
        return if (position in rows.indices) sectionOf(rows[position]).uppercase(Locale.getDefault()) else null
    }
}
