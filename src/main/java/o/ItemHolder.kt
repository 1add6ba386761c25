package o

/**
 * A list holder of item views (o.ImageHolder keeps its badge, thumbnail, icon, preview and overlay
 * views); [Callback] is what the holder reports its item's events to.
 */
interface ItemHolder {
    /** Receiver of a holder's item events, handed to the holder when it is made. */
    interface Callback
}
