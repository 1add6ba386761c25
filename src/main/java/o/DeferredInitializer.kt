/*
 * Lets callers invoke a swappable factory as a plain function that returns a paging source.
 */
package o

import androidx.paging.PagingSource as KeyValueSource
import kotlinx.coroutines.CoroutineDispatcher

public class Function0State<Key : Any, Value : Any> : () -> KeyValueSource<Key, Value> {

    internal var initializer: (() -> KeyValueSource<Key, Value>)? = null

    public lateinit var dispatcher: CoroutineDispatcher

    /**
     * Throws NullPointerException when no initializer has been set.
     */
    override fun invoke(): KeyValueSource<Key, Value> = initializer!!.invoke()
}
