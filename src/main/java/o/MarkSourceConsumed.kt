/*
 * Suspending extension that only delegates to the loader's markConsumed call.
 */
package o

import com.prirero.android.models.ds.SourceLoader

private suspend fun SourceLoader.markSourceConsumed() {
    markConsumed()
}
