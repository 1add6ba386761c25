package o

/**
 * The anchors of a constrained layout reference (o.AnchorSet), as ConstraintLayout compose's
 * ConstraintLayoutBaseScope names them: each carries the reference's id and which side it is.
 */
class SentinelFactory {
    /** A vertical anchor: -2 start, 0 absolute left, -1 end, 1 absolute right. */
    data class IndexedAnchor(val id: Any, val index: Int)

    /** A horizontal anchor: 0 top, 1 bottom. */
    data class SideAnchor(val id: Any, val index: Int)

    /** The baseline anchor of the reference. */
    data class IdAnchor(val id: Any)
}
