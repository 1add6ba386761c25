/*
 * Each call appends a listener named onPinnableParentAvailable, wrapping the stored function, to
 * the owner's holder.
 */
package o

class PinnableParentListenerLambda(private val listener: Function1<*, *>) : (ListenerOwner) -> Unit {
    override fun invoke(pinnableParent: ListenerOwner) {
        val holder = pinnableParent.holder
        holder.listeners += ParentAvailableListener("onPinnableParentAvailable", listener)
    }
}
