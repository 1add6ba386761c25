/*
 * Screens collect pages as a StateFlow, so they get the current list on subscribing and every
 * later one. setValue changes one key and loadPages publishes afresh.
 */
package o

import com.prirero.android.ui.diagnostics.DiagnosticsKey
import kotlinx.coroutines.flow.StateFlow

/** The diagnostics settings store, as DiagnosticsRepositoryImpl implements it. */
interface DiagnosticsRepository {
    val pages: StateFlow<List<DiagnosticsSection>>

    /** Stores [value] for [key]; false when the key can't be set. */
    fun setValue(key: DiagnosticsKey, value: Any): Boolean

    /** Publishes the sections to [pages]. */
    fun loadPages()
}

typealias ScreenIntent = app.DiagnosticsIntent
