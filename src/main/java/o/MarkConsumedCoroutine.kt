package o

import com.prirero.android.models.ds.SourceLoader

/**
 * Exposes the loader's markConsumed call as a suspend step you can invoke.
 */
class MarkConsumedCoroutine(private val loader: SourceLoader) {
    suspend operator fun invoke() {
        loader.markConsumed()
    }
}
