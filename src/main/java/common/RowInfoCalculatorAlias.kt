/*
 * Exposes o.RowInfoCalculator, with its type parameter, under this package.
 */
package common

typealias RowInfoCalculator<I> = o.RowInfoCalculator<I>
