/*
 * A single shared Identified instance, so its id is drawn once per process.
 */
package o

internal object FrozenFrame : Identified()
