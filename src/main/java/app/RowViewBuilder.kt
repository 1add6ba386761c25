/*
 * Returns each row's view at once, unbound, and a coroutine fills it in later, so callers can add
 * the views immediately. Row data flows from the row's source loader through its row info
 * calculator into the inflater's bind and style calls. The same render values decide the tap
 * targets. All rows built by one instance share a single MainScope, so cancel stops every pending
 * load at once.
 */
package app

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.fasterxml.jackson.databind.JsonNode
import com.prirero.android.models.NavEvent
import com.prirero.android.models.navdoc.RowNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.utils.RenderValues
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import o.PrireRoUri
import o.RowInflater
import common.ErrorLogger as AppLog
import shared.TemplateRenderer

/**
 * Builds one view per row doc (menu headers, profile, items...): each row is drawn by its own row
 * render type, themed by the nav's section for that row type, first with no values and again
 * once its data source has answered. Tapping a row runs its tap events on [fragment].
 */
class RowViewBuilder(private val fragment: Fragment? = null) {

    /**
     * MainScope runs on the main dispatcher, so binding a row after its load happens on the UI
     * thread.
     */
    private val scope = MainScope()

    fun buildRows(rows: List<RowNavDoc>, nav: JsonNode, parent: ViewGroup): List<View> = rows.map { row -> buildRow(row, nav, parent) }

    @Suppress("UNCHECKED_CAST")
    fun buildRow(row: RowNavDoc, nav: JsonNode, parent: ViewGroup): View {
        val inflater = row.inflater as RowInflater<RowInflater.RowViewHolder, BaseRowInfo>
        val view = RowInflater.inflate(inflater, nav, parent)
        val holder = inflater.createViewHolder(view)
        // Taps are wired at once with a RenderValues holding no data, so the row reacts before its
        // data arrives; bind wires them again with the loaded values.
        setTaps(row, holder, RenderValues())
        // Rows without a source loader are never bound and keep the view as inflated.
        val loader = row.sourceLoader
        if (loader != null) {
            scope.launch {
                try {
                    // Only the first emission is used; an empty flow gives null and the row stays
                    // unbound.
                    val data = loader.load<Map<String, Any?>>(false).firstOrNull()
                    if (data != null) bind(row, inflater, holder, RenderValues(data))
                } catch (e: Exception) {
                    // A failed load is logged for that row only; the view has already been
                    // returned, and other rows are unaffected.
                    AppLog.logError(TAG, "Unable to load the row " + row.id, e)
                }
            }
        }
        return view
    }

    private fun bind(row: RowNavDoc, inflater: RowInflater<RowInflater.RowViewHolder, BaseRowInfo>,
                     holder: RowInflater.RowViewHolder, values: RenderValues) {
        // The calculator turns the raw values into row info, which may carry its own render
        // values.
        val info = row.getRowInfoCalculator<BaseRowInfo>().preCalculateRow(values)
        inflater.bindRow(holder, info)
        inflater.styleRow(holder, info)
        // Taps use the calculator's render values when it has any, else the raw loaded values; the
        // new click listener replaces the one set in buildRow.
        setTaps(row, holder, info.renderValues ?: values)
    }

    /** Tapping the row runs its tap events on [fragment], their targets rendered with [values]. */
    private fun setTaps(row: RowNavDoc, holder: RowInflater.RowViewHolder, values: RenderValues) {
        // A row with no nav event specs gets null here, which the check below treats like an empty
        // list.
        val events = row.navEventSpecs?.filter { it.type == NavEvent.NavEventType.Tap }
        // Without a fragment there is nothing to run events against, so such rows get no click
        // listener.
        if (fragment != null && !events.isNullOrEmpty()) {
            holder.itemView.setOnClickListener {
                for (event in events) {
                    try {
                        // Each target is a template rendered with the row's values, parsed as a
                        // URI and run as a function against the fragment, in list order.
                        PrireRoUri.parse(TemplateRenderer.render(event.target, values))
                            .toPrireRoFunction().execute(fragment)
                    } catch (e: Exception) {
                        // A failing event is logged, and the remaining events still run.
                        AppLog.logError(TAG, "Unable to execute nav event: " + event.target, e)
                    }
                }
            }
        }
    }

    /** Stops the loads of rows still waiting for their data. */
    fun cancel() {
        // A cancelled scope can't run new coroutines, so rows built with this instance after this
        // call never load their data.
        scope.cancel()
    }

    companion object {
        private const val TAG = "RowViewBuilder"
    }
}
