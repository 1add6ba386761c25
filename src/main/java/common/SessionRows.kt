/*
 * Adapts a sessions nav doc's rows for RowInfoLoader. Null values are dropped from each row first,
 * so a row of title "A" and room null reaches the loader as just title "A", and the !! cannot fail
 * after the filter.
 */
package common

import app.RowInfoLoader
import com.prirero.android.models.navdoc.RenderableNavDoc
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow

/** The session rows of a sessions nav doc. */
object SessionRows {

    /**
     * Turns the loaded rows into row infos, each by the calculator of its kind ("agenda_type"),
     * on the dispatcher.
     */
    class Loader(navDoc: RenderableNavDoc, rows: List<Map<String, Any?>>) :
        RowInfoLoader<BaseRowInfo>(navDoc, rows.map { row -> row.filterValues { it != null }.mapValues { it.value!! } }) {

        // Hands the dispatcher to flowRows and returns its flow unchanged.
        fun load(dispatcher: CoroutineDispatcher): Flow<BaseRowInfo> = flowRows(dispatcher)
    }
}
