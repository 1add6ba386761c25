/*
 * Marker interfaces for list holders: a holder's kind is the interface it implements, and
 * ItemHolder exposes its item's read state.
 */
package o

/** Holder kinds of a snapping list. */
interface SnappableViews {
    /** A holder that always snaps. */
    interface FixedHolder
}

/** Holders that show a readable item. */
interface ItemViews {
    interface ItemHolder {
        /** Null while the holder shows no item. */
        val item: Item?
    }

    interface Item {
        /** True once the item has been read. */
        val read: Boolean
    }
}
