/*
 * Exposes the loader's markConsumed as a suspending invoke operator.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedAction(private val loader: SourceLoader) {
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
