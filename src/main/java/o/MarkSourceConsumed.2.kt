/*
 * Marks a source loader as consumed by delegating to the loader.
 */
package o

import com.prirero.android.models.ds.SourceLoader

internal suspend fun markSourceConsumed(loader: SourceLoader) {
    loader.markConsumed()
}
