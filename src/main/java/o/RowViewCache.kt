/*
 * Builds views for row documents, reusing a cached view per document and rebinding it to new data
 * instead of inflating again. The cache keeps only documents handled successfully in the latest
 * call: attachedDocs collects them, and the cache is pruned to that set at the end.
 */
package o

import common.ErrorLogger as ErrorLog
import android.text.TextUtils
import android.view.ViewGroup
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.navdoc.NavDoc
import com.prirero.android.models.navdoc.RowNavDoc
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet

internal class RowViewCache constructor() {
    private val viewsByDoc: MutableMap<NavDoc, ViewGroup> = HashMap()
    private val attachedDocs: MutableSet<NavDoc> = HashSet()

    fun inflateRows(inputs: Collection<RowNavDoc>, dataBinding: JsonNode?): ArrayList<ViewGroup> {
        val rowViews = ArrayList<ViewGroup>(inputs.size)

        for (row in inputs) {
            try {
                val inflater = row.inflater
                var view: ViewGroup? = null
                if (inflater != null) {
                    // A row with a non-empty show value never reuses a view; its cached view is
                    // dropped so a fresh one is inflated.
                    if (viewsByDoc.containsKey(row) && !TextUtils.isEmpty(row.dataSource?.show)) {
                        viewsByDoc.remove(row)
                    }

                    if (viewsByDoc.containsKey(row)) {
                        view = viewsByDoc[row]!!
                        (view.parent as ViewGroup).removeView(view)
                        inflater.rebind(dataBinding, view)
                    } else {
                        view = RowInflater.inflate(inflater, dataBinding, null)
                        viewsByDoc[row] = view
                    }

                    attachedDocs.add(row)
                }

                if (view != null) {
                    rowViews.add(view)
                }
            } catch (e: Exception) {
                // A row that fails here is skipped and, if it never reached attachedDocs, its
                // cached view is evicted below.
                ErrorLog.report(e, "Unable to load row's view data or inflate it, navDoc: $row")
            }

        }

        viewsByDoc.keys.retainAll(attachedDocs)
        attachedDocs.clear()

        return rowViews
    }
}
