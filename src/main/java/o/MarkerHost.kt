package o

/**
 * Holds the marker types that mark points of a response (ResponseHeadersEndMarker).
 */
interface MarkerHost {
    /** A type that marks a point; it has no members. */
    interface Marker
}
