/*
 * Stateless singleton Marker with no members of its own.
 */
package o

object SecondaryMarker : Marker
