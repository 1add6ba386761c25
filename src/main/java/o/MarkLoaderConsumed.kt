/*
 * Suspending extension that delegates directly to the loader's markConsumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

suspend fun SourceLoader.markLoaderConsumed() {
    markConsumed()
}
