/*
 * Empty sealed root type; any subclasses must be declared in this package and module.
 */
package o

sealed class ResourceProvider
