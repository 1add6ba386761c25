/*
 * Lets a suspend flow step signal consumption; the loader keeps all the state.
 */
package o

import com.prirero.android.models.ds.SourceLoader

class SourceConsumedMarker(private val loader: SourceLoader)
{
    /**
     * Marks the loader's data as consumed and emits nothing.
     */
    suspend fun consume()
    {
        loader.markConsumed()
    }
}
