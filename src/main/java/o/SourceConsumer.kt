/*
 * Invoking an instance marks the wrapped loader as consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class SourceConsumer(private val loader: SourceLoader) {

    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
