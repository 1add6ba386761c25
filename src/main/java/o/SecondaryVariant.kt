/*
 * Defines a single internal SecondaryVariant object extending cardblock's Variant.
 */
package o

import cardblock.Variant

internal object SecondaryVariant : Variant()
