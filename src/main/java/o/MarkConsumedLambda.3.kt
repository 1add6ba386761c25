/*
 * Callback that ignores its argument and marks the loader as consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(private val loader: SourceLoader) {
    suspend operator fun invoke(value: Any?) {
        loader.markConsumed()
    }
}
