package o

/**
 * Fixed set of references created for one [id], each tagged with its own index.
 */
class AnchorSet(val id: Any) {
    /**
     * Every anchor carries the same id, so they differ only by kind and index.
     */
    private val minusTwo = SentinelFactory.IndexedAnchor(id, -2)
    private val zero = SentinelFactory.IndexedAnchor(id, 0)
    val zeroIcon = SentinelFactory.SideAnchor(id, 0)
    private val minusOne = SentinelFactory.IndexedAnchor(id, -1)
    private val one = SentinelFactory.IndexedAnchor(id, 1)
    val oneIcon = SentinelFactory.SideAnchor(id, 1)
    private val single = SentinelFactory.IdAnchor(id)
}
