/*
 * A suspend callback that ignores its argument and marks the loader consumed.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class MarkSourceConsumedLambda(
  private val loader: SourceLoader
) : suspend (Any?) -> Unit {
  override suspend operator fun invoke(value: Any?) {
    loader.markConsumed()
  }
}
