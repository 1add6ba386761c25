/*
 * An item collection that holds nothing and discards every item it accepts.
 */
package o

class EmptyItems<T> : ItemCollection<T> {
    override fun items(): Collection<StateTree.Branch.Node.Leaf<T>> = emptyList()
    override fun accept(item: StateTree.Branch.Node.Leaf<T>) = Unit
    override fun isEmpty(): Boolean = items().isEmpty()
}
