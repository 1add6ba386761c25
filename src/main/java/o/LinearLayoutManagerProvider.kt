/*
 * Supplies the shared LinearLayoutManager instance through a factory and throws a
 * NullPointerException when no instance is set. A nested sibling node records its index, its
 * sibling list, optional start and end fractions and links to its neighbours, and it exposes a
 * shared provider through a companion.
 */
package o

class LinearLayoutManagerProvider : Providers.Factory<LinearLayoutManager> {
    override fun get(): LinearLayoutManager {
        val localLinearLayoutManager: LinearLayoutManager? = LinearLayoutManager.instance
        if (localLinearLayoutManager == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return localLinearLayoutManager
    }

    class SiblingNode(
        @JvmField val index: Int,
        private val siblings: List<SiblingNode>,
        @JvmField var startFraction: Float?,
        @JvmField var endFraction: Float?,
        @JvmField var previous: NodeLink?,
        @JvmField var next: NodeLink?
    ) : TreeNode {

        override fun isInSiblings(): Boolean {
            // Membership is checked with the list's equals-based contains.
            return siblings.contains(this)
        }

        companion object {
            @JvmField
            val provider = LinearLayoutManagerProvider()
        }
    }
}
