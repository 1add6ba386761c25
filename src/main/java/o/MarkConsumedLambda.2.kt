/*
 * Ignores the value it receives and marks the loader consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkConsumedLambda(
  private val loader: SourceLoader
) : suspend (Any?) -> Unit {
  override suspend fun invoke(value: Any?) {
    loader.markConsumed()
  }
}
