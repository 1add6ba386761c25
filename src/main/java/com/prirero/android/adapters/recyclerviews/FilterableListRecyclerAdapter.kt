/*
 * visible caches the rows of list that pass accepts. Every change to the rows or criteria drops
 * the cache, and the next getVisibleList call works it out again. Search and filter use the static
 * rules of SessionsModelAdapter, so both kinds of list narrow rows alike. Subclasses narrow
 * further by overriding accepts and call invalidate when their own criteria change.
 */
package com.prirero.android.adapters.recyclerviews

import android.annotation.SuppressLint
import com.prirero.android.adapters.listviews.SessionsModelAdapter
import com.prirero.android.models.FiltersDocument
import com.prirero.android.models.navdoc.DecoratedNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import o.RowInflater
import java.util.Locale

/**
 * The rows of a "list_nav" ([DecoratedNavDoc]) that can be searched and filtered: the visible rows
 * are those whose search text (the doc's search template rendered with the row's values, else its
 * title and subtitle) holds the query and whose values match the chosen filters (filter i of the
 * document is the doc's i-th filter setting that is not a reset; a row matches when one of its
 * rendered values for that setting is among the chosen choices).
 */
open class FilterableListRecyclerAdapter<I : BaseRowInfo>(navDoc: DecoratedNavDoc) :
    ListRecyclerAdapter<DecoratedNavDoc, RowInflater.RowViewHolder, I>(navDoc) {

    private var query: String? = null
    private var filtersDocument: FiltersDocument? = null
    /**
     * Null means the visible rows must be worked out again.
     */
    private var visible: MutableList<I>? = null

    override fun getVisibleList(): MutableList<I> {
        // filterTo keeps the rows' order. Example: rows [A, B, C] where only B fails give [A, C],
        // kept until the next change.
        return visible ?: list.filterTo(ArrayList()) { accepts(it) }.also { visible = it }
    }

    /** Rows that pass the search and filters, before any narrower choice of a subclass. */
    protected open fun accepts(row: I): Boolean = matchesQuery(row) && matchesFilters(row)

    /** The rows changed or the criteria did: the visible rows are worked out again. */
    @SuppressLint("NotifyDataSetChanged")
    protected fun invalidate() {
        visible = null
        // Any row may appear or vanish, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    /**
     * These overrides only drop the cache; notifying is left to the super calls.
     */
    override fun clear() {
        super.clear()
        visible = null
    }

    override fun addAll(list: List<I>) {
        super.addAll(list)
        visible = null
    }

    override fun addItem(position: Int, item: I) {
        visible = null
        super.addItem(position, item)
    }

    override fun replaceItem(item: I, position: Int) {
        visible = null
        super.replaceItem(item, position)
    }

    override fun refresh(items: List<I>) {
        visible = null
        super.refresh(items)
    }

    /** Keeps the rows whose search text holds [query]; a null or blank query keeps all. */
    open fun search(query: String?) {
        // Example: "  Keynote " becomes "keynote", and "   " becomes null, which keeps every row.
        this.query = query?.trim()?.takeIf { it.isNotEmpty() }?.lowercase(Locale.getDefault())
        invalidate()
    }

    /** Keeps the rows that match the choices of [filtersDocument]; null keeps all. */
    open fun filter(filtersDocument: FiltersDocument?) {
        this.filtersDocument = filtersDocument
        invalidate()
    }

    /** Whether rows exist but none is visible (the search or filters match nothing). */
    val hasNoMatch: Boolean
        get() = list.isNotEmpty() && getVisibleList().isEmpty()

    fun setOnItemClickListener(listener: (BaseRowInfo) -> Unit) {
        // Wraps the lambda in the listener interface.
        setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(rowInfo: BaseRowInfo) = listener(rowInfo)
        })
    }

    private fun matchesQuery(row: I): Boolean {
        val query = query ?: return true
        // Both sides are lower-cased in the default locale, so case is ignored.
        return SessionsModelAdapter.searchableText(row, navDoc.searchTemplate).contains(query)
    }

    private fun matchesFilters(row: I): Boolean =
        SessionsModelAdapter.matchesFilters(row, filtersDocument, navDoc.filterSettings)
}
