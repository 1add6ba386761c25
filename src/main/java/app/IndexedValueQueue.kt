/*
 * Queues indexed tasks on an unbounded channel that readers take from write, and enqueue reports
 * whether the send was accepted.
 */
package app

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlin.collections.IndexedValue
import o.`AnchorFunctions$verticalAnchorFunctions$2`

public class IndexedValueQueue<T> public constructor(

) {
    @JvmField
    public val write: Channel<IndexedValue<`AnchorFunctions$verticalAnchorFunctions$2`<T>>> = Channel(Channel.UNLIMITED)

    public suspend fun enqueue(
        task: IndexedValue<`AnchorFunctions$verticalAnchorFunctions$2`<T>>
    ) : Boolean{
        return try {
            write.send(task)
            true
        } catch (e: ClosedSendChannelException) {
            false
        }
    }

}
