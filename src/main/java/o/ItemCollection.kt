/*
 * Pairs a collector contract with the leaf type it stores: implementations take leaves through
 * accept and expose them through items and isEmpty.
 */
package o

/**
 * A collection of state-tree leaves: [accept] adds one, [items] gives those held so far.
 */
interface ItemCollection<T> {
    fun items(): Collection<StateTree.Branch.Node.Leaf<T>>
    fun accept(item: StateTree.Branch.Node.Leaf<T>)
    fun isEmpty(): Boolean
}

/**
 * Names the levels of a state tree; a [Branch.Node.Leaf] carries one value.
 */
class StateTree {
    class Branch {
        class Node {
            class Leaf<T>(val value: T)
        }
    }
}
