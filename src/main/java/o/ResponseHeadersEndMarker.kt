package o

/**
 * This has no members; only the type marks the end of the response headers.
 */
interface ResponseHeadersEndMarker : MarkerHost.Marker
