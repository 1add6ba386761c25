/*
 * Renders the sorting row for the stored view model and enabled flag. It ignores the incoming
 * changed value and passes the stored flags with bit 0 set.
 */
package o

import androidx.compose.runtime.Composer
import kotlin.jvm.functions.Function2
import kotlin.Unit

class SortingRowContent(
    private val viewModel: SortingViewModel,
    private val enabled: Boolean,
    private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        Questions.SortingRow(viewModel, enabled, composer, changedFlags or 1)
    }
}
